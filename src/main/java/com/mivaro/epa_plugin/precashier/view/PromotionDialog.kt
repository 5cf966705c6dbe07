/*
 * Declares PromotionDialog as an internal class with no body or members.
 */
package com.mivaro.epa_plugin.precashier.view

internal class PromotionDialog
