package cyvinia.us.androidtoggleswitch.widgets.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the views of a single toggle switch item.
 */
public class a {

    private View view;
    private TextView textView;
    private View separator;

    public a(Context context) {
        // With no parent, layout params on the item layout's root are not applied until the view
        // is added to a container.
        this(LayoutInflater.from(context).inflate(cyvinia.us.androidtoggleswitch.R.layout.item_widget_toggle_switch, null));
    }

    public a(View view) {
        this.view = view;
        textView = (TextView) view.findViewById(cyvinia.us.androidtoggleswitch.R.id.text_view);
        separator = view.findViewById(cyvinia.us.androidtoggleswitch.R.id.separator);
    }

    /**
     * Retrieve inflated view.
     *
     * @return View of the holder object.
     */
    public View a() {
        return view;
    }

    /**
     * Get the item's text view.
     *
     * @return TextView instance.
     */
    public TextView b() {
        return textView;
    }

    /**
     * Get the separator view.
     *
     * @return View instance.
     */
    public View c() {
        return separator;
    }

    /**
     * Show the separator.
     */
    public void d() {
        c().setVisibility(View.VISIBLE);
    }

    /**
     * Hide the separator.
     */
    public void e() {
        // INVISIBLE rather than GONE keeps the separator's space, so item widths don't shift when
        // it is hidden.
        c().setVisibility(View.INVISIBLE);
    }

}
