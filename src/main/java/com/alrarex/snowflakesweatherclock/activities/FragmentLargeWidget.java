/*
 * Shows one widget type's background themes as images in a list and saves the tapped position as
 * that type's theme. The type comes from widget_type, which picks the layout, the theme list and
 * which update method of the hosting ActivityThemes is called after saving.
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
 * Widget theme panel: lists the background themes of its widget type. Tapping one saves it for
 * that type and redraws the placed widgets of that type. FragmentSmallWidget is the same panel for
 * the small type.
 */
public class FragmentLargeWidget extends Fragment {
    /**
     * Set before onCreateView runs: the initializer gives the large type, and
     * FragmentSmallWidget's constructor then overwrites it.
     */
    int widget_type = Constant.WIDGET_BTN_THEME_LARGE;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final boolean large = widget_type == Constant.WIDGET_BTN_THEME_LARGE;
        View view = inflater.inflate(large ? R.layout.fragment_widget_large : R.layout.fragment_widget_small,
                container, false);
        // Each entry is a drawable resource id, so the adapter can hand getItem straight to
        // setImageResource.
        Integer[] themes = large ? Constant.WIDGET_THEMES_LARGE : Constant.WIDGET_THEMES_SMALL;

        ListView list = view.findViewById(R.id.themes_list_view);
        list.setAdapter(new ArrayAdapter<Integer>(getActivity(), R.layout.item_list_themes, themes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : inflater.inflate(R.layout.item_list_themes, parent, false);
                ((ImageView) row.findViewById(R.id.theme_list_item_image)).setImageResource(getItem(position));
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Tapping position 2 of the large list stores 2 for the large type and leaves the
                // small type's choice untouched; the getActivity casts below assume the host is
                // ActivityThemes.
                Utils.setChosenWidgetTheme(getActivity(), widget_type, position);
                if (large) {
                    ((ActivityThemes) getActivity()).updateAllLargeWidgets();
                } else {
                    ((ActivityThemes) getActivity()).updateAllSmallWidgets();
                }
            }
        });
        return view;
    }
}
