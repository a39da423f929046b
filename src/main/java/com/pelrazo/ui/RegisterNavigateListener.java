/*
 * Opens the activity in register.loadingIntent when the view is clicked.
 */
package com.pelrazo.ui;

import android.view.View;

class RegisterNavigateListener implements View.OnClickListener {

    final Register register;

    RegisterNavigateListener(Register register) {
        this.register = register;
    }

    @Override
    public void onClick(View view) {
        register.startActivity(register.loadingIntent);
    }
}
