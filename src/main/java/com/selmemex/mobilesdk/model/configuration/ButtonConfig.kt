/*
 * Describes how one button is drawn and supplies preset styles for four buttons, each in a normal
 * and a dark mode. Every property is nullable with a null default, so kotlinx serialization turns
 * a missing key in the input into null instead of failing. The DefaultButton companion keeps one
 * private builder per button and mode. Each public getter picks between a button's two builders by
 * the isDarkMode flag, and each call returns a newly built instance.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

@Serializable
data class ButtonConfig(
    val bgColor: String? = null,
    val strokeColor: String? = null,
    val textColor: String? = null,
    val borderShape: String? = null,
    val showShadow: Boolean? = null
){
    /**
     * This is a named companion, so the presets can be reached as
     * ButtonConfig.getAcceptButton(...) or through ButtonConfig.DefaultButton.
     */
    companion object DefaultButton{

        /**
         * Accept is the only normal-mode preset with an accent-filled background and white text;
         * the other three normal presets use a white background.
         */
        private fun acceptBtnNormalMode(): ButtonConfig {
            return ButtonConfig(
                bgColor = "#FFF68D2E",
                strokeColor = "#FFF68D2E",
                textColor = "#ffffff",
                borderShape = "rounded",
                showShadow = false
            )
        }

        private fun denyBtnNormalMode(): ButtonConfig {
            return ButtonConfig(
                bgColor = "#ffffff",
                strokeColor = "#4a4949",
                textColor = "#000000",
                borderShape = "rounded",
                showShadow = true
            )
        }

        /**
         * Differs from saveAndExitBtnNormalMode only in showShadow, which is true here.
         */
        private fun manageSettingsBtnNormalMode(): ButtonConfig {
            return ButtonConfig(
                bgColor = "#ffffff",
                strokeColor = "#FFF68D2E",
                textColor = "#FFF68D2E",
                borderShape = "rounded",
                showShadow = true
            )
        }

        private fun saveAndExitBtnNormalMode(): ButtonConfig {
            return ButtonConfig(
                bgColor = "#ffffff",
                strokeColor = "#FFF68D2E",
                textColor = "#FFF68D2E",
                borderShape = "rounded",
                showShadow = false
            )
        }


        /**
         * Returns the same values as acceptBtnNormalMode, so the accept button looks alike in both
         * modes.
         */
        private fun acceptBtnDarkMode(): ButtonConfig {
            return ButtonConfig(
                bgColor = "#FFF68D2E",
                strokeColor = "#FFF68D2E",
                textColor = "#ffffff",
                borderShape = "rounded",
                showShadow = false
            )
        }

        /**
         * Replaces the normal deny colors with a black background and a white stroke and white
         * text.
         */
        private fun denyBtnDarkMode(): ButtonConfig {
            return ButtonConfig(
                bgColor = "#000000",
                strokeColor = "#ffffff",
                textColor = "#ffffff",
                borderShape = "rounded",
                showShadow = true
            )
        }

        private fun manageSettingsBtnDarkMode(): ButtonConfig {
            return ButtonConfig(
                bgColor = "#000000",
                strokeColor = "#FFF68D2E",
                textColor = "#FFF68D2E",
                borderShape = "rounded",
                showShadow = true
            )
        }

        private fun saveAndExitBtnDarkMode(): ButtonConfig {
            return ButtonConfig(
                bgColor = "#000000",
                strokeColor = "#FFF68D2E",
                textColor = "#FFF68D2E",
                borderShape = "rounded",
                showShadow = false
            )
        }

        /**
         * For example, getAcceptButton(true) equals getAcceptButton(false), because data class
         * equality compares all five fields and both builders set them to the same values.
         */
        fun getAcceptButton(isDarkMode: Boolean) =
            if (isDarkMode) acceptBtnDarkMode() else acceptBtnNormalMode()


        /**
         * getDenyButton(true) returns the black-background variant; false returns the white one
         * with a grey stroke.
         */
        fun getDenyButton(isDarkMode: Boolean) =
            if (isDarkMode) denyBtnDarkMode() else denyBtnNormalMode()


        fun getManageSettingsButton(isDarkMode: Boolean) =
            if (isDarkMode) manageSettingsBtnDarkMode() else manageSettingsBtnNormalMode()


        fun getSaveAndExitButton(isDarkMode: Boolean) =
            if (isDarkMode) saveAndExitBtnDarkMode() else saveAndExitBtnNormalMode()

    }
}
