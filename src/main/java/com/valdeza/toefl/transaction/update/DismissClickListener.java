/*
 * Click handler that closes the shared network dialog held by LoginManager.
 */
package com.valdeza.toefl.transaction.update;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        LoginManager.dismissNetworkDialog();
    }
}
