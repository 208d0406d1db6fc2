/*
 * Holds one text string as a value with generated equality and copy.
 */
package com.pelmenia.kaizerus.ui.components

data class ResultDetail(val text: String)
