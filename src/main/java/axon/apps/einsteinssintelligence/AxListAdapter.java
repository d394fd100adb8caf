/*
 * Binds a list of AxListItems to rows of ax_list_layout for a ListView. getCount and getItem read
 * straight from the list given to the constructor. getView fills each row's two text views from
 * the item at that position, reusing a recycled row and its cached ViewHolder when the ListView
 * passes one in.
 */
package axon.apps.einsteinssintelligence;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class AxListAdapter extends BaseAdapter{

    /*
     * MemberVariables
     */

    private LayoutInflater mInflater;
    /**
     * Held by reference and not copied, so getCount and getItem always see the caller's current
     * list.
     */
    private List<AxListItems> AxItemsList;

    /*
     * Constructors
     */

    public AxListAdapter(Activity activity, List<AxListItems> items) {
        mInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AxItemsList = items;

    }

    /*
     * Overridden Methods from BaseAdapter
     */

    @Override
    public int getCount() {
        return AxItemsList.size();
    }

    @Override
    public AxListItems getItem(int position) {
        return AxItemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes if items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated, its
        // text views are looked up once, and they are cached in the holder through setTag; a
        // recycled row gets its holder back from getTag.
        if(convertView == null) {

            holder = new ViewHolder();

            v = mInflater.inflate(R.layout.ax_list_layout, parent, false);
            holder.itemString = (TextView)v.findViewById(R.id.item_string);
            holder.itemDescription = (TextView)v.findViewById(R.id.itemDescription);
            holder.itemPosition = position;
            v.setTag(holder);
        } else {
            holder=(ViewHolder)v.getTag();
        }

        // Text is set on every call, for new and recycled rows alike, so a reused row never keeps
        // the previous item's strings.
        AxListItems item = AxItemsList.get(position);
        holder.itemString.setText(item.getItemString());
        holder.itemDescription.setText(item.getItemDescription());

        return v;

    }
}
