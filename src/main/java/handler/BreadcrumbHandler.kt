package handler

/** Receives the breadcrumbs that crash reporting keeps. */
interface BreadcrumbHandler
