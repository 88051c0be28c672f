package aps.metrics

/**
 * Settings that AppConfig keeps: the number it is created with and the token set on it (null until
 * one is set).
 */
class AppSettings(val a: Int) {
    var token: String? = null
}
