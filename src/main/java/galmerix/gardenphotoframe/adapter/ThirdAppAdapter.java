package galmerix.gardenphotoframe.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The apps of the exit screen's third grid, shown as FirstAppAdapter shows them.
 */
public class ThirdAppAdapter extends FirstAppAdapter {

    public ThirdAppAdapter(Context context, ArrayList<String> links, ArrayList<String> iconUrls,
                           ArrayList<String> names) {
        super(context, links, iconUrls, names);
    }
}
