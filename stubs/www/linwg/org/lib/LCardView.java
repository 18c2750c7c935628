// Stand-in for LCardView (www.linwg.org.lib, not served here): a card container; shadows and corners are
// not drawn, the children are laid out as in a FrameLayout.
package www.linwg.org.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LCardView extends FrameLayout {
    public LCardView(Context context) {
        super(context);
    }

    public LCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
