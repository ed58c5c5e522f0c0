/*
 * Adapts a list of AppSuggest to SuggestAppView cells and reuses recycled cells through a holder
 * kept in each view's tag. The adapter stores the caller's list reference rather than a copy, so
 * later changes to that list are what it reads.
 */
package com.appsflyer.adx.ads.suggest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class SuggestAdapter extends BaseAdapter {


    public static class SuggestViewHolder {
        public SuggestAppView suggestAppView;

        public SuggestViewHolder(final SuggestAppView suggestAppView) {
            this.suggestAppView = suggestAppView;
        }
    }

    public List<AppSuggest> appSuggestList;

    public SuggestAdapter(List<AppSuggest> appSuggestList) {
        this.appSuggestList = appSuggestList;
    }

    @Override
    public int getCount() {
        return appSuggestList.size();
    }

    @Override
    public Object getItem(int position) {
        return appSuggestList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not stay with the same app when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestViewHolder suggestViewHolder = null;
        // A new cell is built and its holder attached to the tag; a recycled cell reads its holder
        // back from the tag. This relies on every convertView having come from this adapter.
        if (convertView == null) {
            SuggestAppView suggestAppView = new SuggestAppView(parent.getContext());
            convertView = suggestAppView;

            suggestViewHolder = new SuggestViewHolder(suggestAppView);
            convertView.setTag(suggestViewHolder);
        } else {
            suggestViewHolder = (SuggestViewHolder) convertView.getTag();
        }

        AppSuggest appSuggest = appSuggestList.get(position);

        suggestViewHolder.suggestAppView.showApp(appSuggest);

        return convertView;
    }
}
