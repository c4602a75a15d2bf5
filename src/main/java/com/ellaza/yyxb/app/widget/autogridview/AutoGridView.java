package com.ellaza.yyxb.app.widget.autogridview;

import android.content.Context;
import android.util.AttributeSet;

import com.ellaza.yyxb.app.widget.noscrollgridview.NoScrollGridView;

/**
 * The home product grid, shown whole inside the home list.
 */
public class AutoGridView extends NoScrollGridView {

	public AutoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
