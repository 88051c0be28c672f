package aps.metrics

/**
 * Settings that AppConfig keeps: the number it is created with and the token set on it (null until
 * one is set).
 */
class i_2(val a: Int) {
    var c: String? = null
}
