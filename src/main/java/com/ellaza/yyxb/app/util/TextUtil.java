package com.ellaza.yyxb.app.util;

import java.math.BigDecimal;

public class TextUtil {

	/** The number as plain decimal text, without an exponent: 1.466666666123E9 gives "1466666666.123". */
	public static String fomat(Double number) {
		return BigDecimal.valueOf(number).toPlainString();
	}

}
