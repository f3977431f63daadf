// Stand-in for the Iconify Entypo module (not served): no icons; the font file is only named, never loaded.
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

public class EntypoModule implements IconFontDescriptor {
    @Override
    public String ttfFileName() {
        return "iconify/entypo.ttf";
    }

    @Override
    public Icon[] characters() {
        return new Icon[0];
    }
}
