// Stand-in for the Iconify SimpleLineIcons module (not served): no icons; the font file is only named, never loaded.
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

public class SimpleLineIconsModule implements IconFontDescriptor {
    @Override
    public String ttfFileName() {
        return "iconify/simple-line-icons.ttf";
    }

    @Override
    public Icon[] characters() {
        return new Icon[0];
    }
}
