package axon.apps.einsteinssintelligence;

import android.widget.TextView;

/**
 * Caches the child views of one list row, kept as the row's tag by AxListAdapter.
 */
public class ViewHolder {
    public TextView itemString;
    public TextView itemDescription;
    public int itemPosition;
}
