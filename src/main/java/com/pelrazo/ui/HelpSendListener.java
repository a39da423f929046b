/*
 * On the search button, looks for the typed keyword in the displayed help text and highlights the
 * matches using the keyword's length.
 */
package com.pelrazo.ui;

import android.view.View;

class HelpSendListener implements View.OnClickListener {

    final HelpActivity helpActivity;

    HelpSendListener(HelpActivity help) {
        this.helpActivity = help;
    }

    @Override
    public void onClick(View view) {

        String keyword = helpActivity.searchInput.getText().toString();//关键字
        String allContent = helpActivity.contentView.getText().toString();
        // The space is added only to this searched copy; the view's text is not changed here.
        allContent = allContent + " ";//在末尾添加个空格

        helpActivity.findMatches(keyword, allContent);

        helpActivity.highlightMatches(keyword.length());
    }
}
