/*
 * Fills a grid with one inflated item per app: its name from names and its icon loaded by Picasso
 * from iconUrls. The three lists run in parallel, so index n of each describes the same app.
 * getItem gives that app's link.
 */
package galmerix.gardenphotoframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import galmerix.gardenphotoframe.R;

/**
 * The apps of the exit screen's first grid: each item shows the app's icon, loaded from its URL,
 * and its name. The links are those its grid's clicks open.
 */
public class FirstAppAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> links;
    private final ArrayList<String> iconUrls;
    private final ArrayList<String> names;

    public FirstAppAdapter(Context context, ArrayList<String> links, ArrayList<String> iconUrls,
                           ArrayList<String> names) {
        this.context = context;
        this.links = links;
        this.iconUrls = iconUrls;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The count comes from names alone, so links and iconUrls must hold at least as many
        // entries.
        return names.size();
    }

    @Override
    public String getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against the parent but not attached to it, so the item gets layout params of
        // the grid's type and the grid adds it itself.
        View item = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        ((TextView) item.findViewById(R.id.tvAppName)).setText(names.get(position));
        // The icon loads in the background; Picasso ties the load to the ImageView, so a recycled
        // item drops its earlier pending icon.
        Picasso.with(context).load(iconUrls.get(position)).into((ImageView) item.findViewById(R.id.ivAppIcon));
        return item;
    }
}
