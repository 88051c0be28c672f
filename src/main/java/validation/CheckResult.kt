/*
 * Pairs a pass/fail flag with an optional message.
 */
package validation

class CheckResult(val success: Boolean, val message: String?)
