/*
 * Lets the user pick the font color for small or large widgets, selected by the host
 * ActivityThemes' widget_type, so it must be attached to an ActivityThemes. The top gradient view
 * is linked to the bottom one, and colors reported by the bottom view update the preview swatch
 * and current_color. Set saves current_color through Utils and redraws placed widgets of that
 * type. Reset asks for confirmation, saves the default color, moves the picker to it and re-clicks
 * the host's font color button, which swaps in a fresh instance of this fragment.
 */
package com.alrarex.snowflakesweatherclock.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.alrarex.snowflakesweatherclock.R;
import com.alrarex.snowflakesweatherclock.colorpicker.GradientView;
import com.alrarex.snowflakesweatherclock.data.Constant;
import com.alrarex.snowflakesweatherclock.data.Utils;

public class FragmentColorPicker extends Fragment {
    Context m_context;

    ImageButton btn_reset, btn_set;

    View colour_view;
    GradientView gradientView_top, gradientView_bottom;

    /**
     * The color Set will save; it is updated only by the bottom gradient view's listener and by a
     * confirmed reset.
     */
    int current_color;
    int start_color;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_choose_font_color, container, false);
        m_context = getActivity();
        // Set saves this fixed starting value unless the bottom view reports a color first.
        current_color = 0xFF394572;

        btn_reset = view.findViewById(R.id.fragment_font_color_btn_reset);
        btn_set = view.findViewById(R.id.fragment_font_color_btn_set);
        colour_view = view.findViewById(R.id.custom_font_colour_colour_view);

        gradientView_top = view.findViewById(R.id.custom_font_colour_top);
        gradientView_bottom = view.findViewById(R.id.custom_font_colour_bottom);
        gradientView_top.setBrightnessGradientView(gradientView_bottom);

        // The listener is attached before setColor below, so any color the bottom view reports
        // during that call already reaches the swatch and current_color.
        gradientView_bottom.setOnColorChangedListener(new GradientView.OnColorChangedListener() {
            @Override
            public void onColorChanged(GradientView view, int color) {
                colour_view.setBackgroundColor(color);
                current_color = color;
            }
        });

        // The picker starts from the saved color of the widget type being edited.
        if (((ActivityThemes) m_context).widget_type == Constant.WIDGET_BTN_THEME_LARGE) {
            start_color = Utils.getChosenLargeWidgetFontColor(m_context);
        } else {
            start_color = Utils.getChosenSmallWidgetFontColor(m_context);
        }
        gradientView_top.setColor(start_color);

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetDialog("Reset Color",
                        "Are you sure you want to reset font color and set it to default color?");

            }
        });
        // Persists current_color for the current widget type and redraws every placed widget of
        // that type right away.
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Toast.makeText(m_context, "Color changed", Toast.LENGTH_SHORT).show();
                if (((ActivityThemes) m_context).widget_type == Constant.WIDGET_BTN_THEME_LARGE) {
                    Utils.setChosenLargeWidgetFontColor(m_context, current_color);
                    ((ActivityThemes) getActivity()).updateAllLargeWidgets();
                } else {
                    Utils.setChosenSmallWidgetFontColor(m_context, current_color);
                    ((ActivityThemes) getActivity()).updateAllSmallWidgets();
                }
            }
        });
        return view;
    }

    /**
     * Shows a single OK button that only dismisses the dialog.
     */
    public void showPopupDialog(String title, String msg) {
        AlertDialog.Builder yesNoBuilder = new AlertDialog.Builder(m_context);
        yesNoBuilder.setMessage(msg)
                .setTitle(title)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        yesNoBuilder.show();
    }

    /**
     * Yes saves the default color for the current widget type and resets current_color and the
     * picker to it. It then calls performClick on the host's font color button; performClick runs
     * the listener even though that button was made non-clickable, so this fragment is replaced by
     * a new one that loads the saved default.
     */
    public void showResetDialog(String title, String msg) {
        AlertDialog.Builder yesNoBuilder = new AlertDialog.Builder(m_context);
        yesNoBuilder.setMessage(msg)
                .setTitle(title)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (((ActivityThemes) m_context).widget_type == Constant.WIDGET_BTN_THEME_LARGE) {
                            Utils.setChosenLargeWidgetFontColor(m_context, Utils.getDefaultWidgetFontColor());
                        } else {
                            Utils.setChosenSmallWidgetFontColor(m_context, Utils.getDefaultWidgetFontColor());
                        }
                        current_color = Utils.getDefaultWidgetFontColor();
                        gradientView_top.setColor(current_color);
                        ((ActivityThemes) m_context).btn_font_color.performClick();
                    }
                });
        yesNoBuilder.show();
    }
}
