/*
 * Fills a grid with one ImageView per sticker drawable id, in list order; getItem gives the id
 * itself and getItemId the position.
 */
package galmerix.gardenphotoframe.TextStickerDemo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid items showing each sticker drawable of a set, in list order.
 */
public class StickerAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Integer> stickerIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Integer getItem(int position) {
        return stickerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is one this adapter made, so it is cast straight to ImageView; only new
        // items are sized and set to fit here.
        ImageView item = (ImageView) convertView;
        if (item == null) {
            item = new ImageView(context);
            // 56 dp in pixels: at density 2 this is 112 px, cut to an int.
            int size = (int) (56 * context.getResources().getDisplayMetrics().density);
            // The width fills the grid column and the height is fixed; FIT_CENTER scales the
            // drawable to fit inside without changing its shape.
            item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            item.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        item.setImageResource(stickerIds.get(position));
        return item;
    }
}
