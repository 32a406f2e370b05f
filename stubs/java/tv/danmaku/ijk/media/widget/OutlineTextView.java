// Stand-in for ijkplayer's widget.OutlineTextView (library not served): a plain TextView.
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.widget.TextView;

public class OutlineTextView extends TextView {
    public OutlineTextView(Context context) {
        super(context);
    }
}
