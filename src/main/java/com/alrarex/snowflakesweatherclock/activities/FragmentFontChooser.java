/*
 * Lists every font in Constant.FONTS as a rendered clock preview and saves the tapped one for the
 * editor's widget type. It reads the type and the saved colour from the hosting ActivityThemes, so
 * it must only be attached to that activity. After saving, it asks the host to redraw the placed
 * widgets of the same type.
 */
package com.alrarex.snowflakesweatherclock.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.alrarex.snowflakesweatherclock.R;
import com.alrarex.snowflakesweatherclock.data.Constant;
import com.alrarex.snowflakesweatherclock.data.Utils;

/**
 * Font type panel for the widget type held by the hosting ActivityThemes. Each row previews its
 * font in the colour saved for that type; tapping one saves it and redraws the widgets of that type.
 */
public class FragmentFontChooser extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_font_type, container, false);
        final ActivityThemes host = (ActivityThemes) getActivity();
        // Read once here, so a colour chosen after the panel is built does not reach the previews
        // until the view is created again.
        final int color = Utils.getChosenWidgetFontColor(host, host.widget_type);
        final float textSize = getResources().getDimension(R.dimen.widget_text_size_large);

        ListView list = view.findViewById(R.id.font_list_view);
        list.setAdapter(new ArrayAdapter<String>(host, R.layout.item_list_font_chooser, Constant.FONTS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The ListView recycles rows, so a reused row only needs its preview image
                // replaced.
                View row = convertView != null ? convertView
                        : inflater.inflate(R.layout.item_list_font_chooser, parent, false);
                ((ImageView) row.findViewById(R.id.font_chooser_list_item_text_preview)).setImageBitmap(
                        ActivityThemes.createBitmapFromText(host, "12:45", textSize, color, getItem(position)));
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The list position is stored as is, so it must stay a valid index into
                // Constant.FONTS, which the widget providers read back.
                Utils.setChosenWidgetFont(host, host.widget_type, position);
                if (host.widget_type == Constant.WIDGET_BTN_THEME_LARGE) {
                    host.updateAllLargeWidgets();
                } else {
                    host.updateAllSmallWidgets();
                }
            }
        });
        return view;
    }
}
