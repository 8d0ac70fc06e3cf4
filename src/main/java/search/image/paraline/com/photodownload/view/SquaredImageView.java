package search.image.paraline.com.photodownload.view;

import android.content.Context;
import android.util.AttributeSet;

import com.etsy.android.grid.util.DynamicHeightImageView;

/**
 * A DynamicHeightImageView whose height stays equal to its width.
 */
public class SquaredImageView extends DynamicHeightImageView {

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeightRatio(1);
    }
}
