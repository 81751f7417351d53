package galmerix.gardenphotoframe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A row of adapter items that scrolls horizontally and reports taps through
 * AdapterView.OnItemClickListener.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
