package com.pelmenia.kaizerus.ui.screens

import com.pelmenia.kaizerus.viewmodel.FpsViewModel

private class FpsScreenDismissAction(
    private val viewModel: FpsViewModel,
) : () -> Unit {
    /**
     * Each call forwards to dismissResult on the view model held at construction.
     */
    override fun invoke() {
        viewModel.dismissResult()
    }
}
