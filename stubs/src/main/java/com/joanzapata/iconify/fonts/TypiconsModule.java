// Stand-in for the Iconify Typicons module (not served): no icons; the font file is only named, never loaded.
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

public class TypiconsModule implements IconFontDescriptor {
    @Override
    public String ttfFileName() {
        return "iconify/typicons.ttf";
    }

    @Override
    public Icon[] characters() {
        return new Icon[0];
    }
}
