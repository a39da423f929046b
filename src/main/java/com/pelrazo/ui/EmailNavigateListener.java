/*
 * Opens the activity described by email.intent when the view is clicked.
 */
package com.pelrazo.ui;

import android.view.View;

class EmailNavigateListener implements View.OnClickListener {

    final Email email;

    EmailNavigateListener(Email email) {
        this.email = email;
    }

    @Override
    public void onClick(View view) {
        email.startActivity(email.intent);

    }
}
