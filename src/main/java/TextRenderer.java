/*
 * Draws strings from three bitmap glyph sheets, one per size 1 to 3, each laid out as a grid of 10
 * glyph cells per row. drawText sums charWidth over the string to place it by alignment, then for
 * each character clips to one cell and draws the whole sheet offset so the cell chosen by
 * charIndex lands at the pen position. Advance widths vary per character and size, while the clip
 * cell has a fixed size per sheet. The sheets load once in a static initializer and are shared by
 * all callers.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextRenderer
{
    TextRenderer()
    {

    }

    static final void drawText(Graphics g, String s, int x, int y, int size, int align)
    {
        // Right alignment (2) moves the anchor one pixel left before measuring.
        if(align == 2)
            x--;
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        int startX = x;
        int drawY = y;
        int endX = x;
        // endX ends as x plus the total advance width of the string.
        for(int n = 0; n < s.length(); n++)
            endX += charWidth(s.charAt(n), size);

        int drawX;
        // Align 0 starts at x, 1 centres on x, and any other value ends at x. Example: "Hi" at
        // size 1 is 5 + 3 = 8 wide, so centred at x = 50 it starts at 46.
        if(align == 0)
            drawX = endX - (endX - startX);
        else
        if(align == 1)
            drawX = startX - (endX - startX) / 2;
        else
            drawX = startX - (endX - startX);
        for(int n = 0; n < s.length(); n++)
        {
            int index = charIndex(s.charAt(n));
            int width = charWidth(s.charAt(n), size);
            // The clip spans a full sheet cell while the pen below moves only by the glyph width,
            // so a narrow glyph's cell overlaps the next glyph's cell.
            if (size == 1) {
                g.setClip(drawX, drawY, smallCharWidth, smallCharHeight);
            } else if (size == 2) {
                g.setClip(drawX, drawY, mediumCharWidth, mediumCharHeight);
            } else {
                g.setClip(drawX, drawY, largeCharWidth, largeCharHeight);
            }
            // Glyph sheets hold 10 characters per row
            int row = index / 10;
            // The sheet is offset so the glyph's cell lands at drawX, drawY. For 'X' (index 23,
            // row 2, column 3) at size 1, the small sheet is drawn at drawX - 27, drawY - 14.
            if(size == 1)
                g.drawImage(smallFontImage, drawX - (index - 10 * row) * smallCharWidth, drawY - row * smallCharHeight, Graphics.TOP | Graphics.LEFT);
            else if(size == 2)
                g.drawImage(mediumFontImage, drawX - (index - 10 * row) * mediumCharWidth, drawY - row * mediumCharHeight, Graphics.TOP | Graphics.LEFT);
            else
                g.drawImage(largeFontImage, drawX - (index - 10 * row) * largeCharWidth, drawY - row * largeCharHeight, Graphics.TOP | Graphics.LEFT);
            // The pen advances by the proportional width, not the cell width.
            drawX += width;
        }

        // Resets the clip to start at the origin, with the width and height read on entry.
        g.setClip(0, 0, clipWidth, clipHeight);
    }

    /**
     * Advance width in pixels per character and size. Unlisted characters get each size's default
     * (7, 6 or 9), with W at 9 in sizes 1 and 2. A size outside 1 to 3 gives 0, so drawText would
     * draw every glyph at the same x from the large sheet.
     */
    static final int charWidth(char c, int size)
    {
        if(size == 1)
        {
            if(c == 'I' || c == 'i' || c == ':' || c == '.' || c == ',' || c == '!' || c == ',')
                return 3;
            if(c == 'F' || c == 'f' || c == 'J' || c == 'j' || c == '1' || c == '-' || c == '(' || c == ')' || c == '/')
                return 4;
            if(c == 'B' || c == 'b' || c == 'D' || c == 'd' || c == 'H' || c == 'h' || c == 'L' || c == 'l' || c == 'P' || c == 'p' || c == 'U' || c == 'u' || c == '7' || c == ' ')
                return 5;
            if(c == 'C' || c == 'c' || c == 'E' || c == 'e' || c == 'K' || c == 'k' || c == 'O' || c == 'o' || c == 'Q' || c == 'q' || c == 'R' || c == 'r' || c == 'Z' || c == 'z' || c == '2' || c == '3' || c == '5' || c == '6' || c == '8' || c == '9' || c == '0' || c == '?')
                return 6;
            return c == 'w' || c == 'W' ? 9 : 7;
        }
        if(size == 2)
        {
            if(c == 'I' || c == 'i' || c == ':' || c == '.' || c == '\'' || c == ',')
                return 3;
            if(c == '1' || c == '7' || c == '(' || c == ')')
                return 4;
            if(c == ' ' || c == 'B' || c == 'b' || c == 'D' || c == 'd' || c == 'F' || c == 'f' || c == 'J' || c == 'j' || c == 'L' || c == 'l' || c == 'P' || c == 'p' || c == 'U' || c == 'u' || c == '7' || c == '/' || c == 'H' || c == 'h')
                return 5;
            if(c == 'A' || c == 'a' || c == 'G' || c == 'g' || c == 'M' || c == 'm' || c == 'N' || c == 'n' || c == 'S' || c == 's' || c == 'T' || c == 't' || c == 'V' || c == 'v' || c == 'X' || c == 'x' || c == 'Y' || c == 'y' || c == '4' || c == '&' || c == '*' || c == '#')
                return 7;
            return c == 'W' || c == 'w' ? 9 : 6;
        }
        if(size == 3)
        {
            if(c == ':' || c == '(' || c == ')' || c == '.' || c == ',')
                return 5;
            if(c == '\'')
                return 4;
            if(c == 'F' || c == 'f' || c == '1' || c == '-' || c == '/' || c == ' ')
                return 6;
            if(c == 'C' || c == 'c' || c == 'E' || c == 'e' || c == 'H' || c == 'h' || c == '2' || c == '!')
                return 7;
            if(c == 'B' || c == 'b' || c == 'K' || c == 'k' || c == 'L' || c == 'l' || c == 'T' || c == 't' || c == 'U' || c == 'u' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8' || c == '9')
                return 8;
            return c == 'J' || c == 'j' || c == 'O' || c == 'o' || c == 'X' || c == 'x' || c == '&' || c == '?' ? 10 : 9;
        } else
        {
            return 0;
        }
    }

    /**
     * Maps a character to its cell number in the sheets: letters 0 to 25 regardless of case, '1'
     * to '9' then '0' as 26 to 35, and punctuation 36 to 49. Both quote marks share 43, and any
     * unlisted character falls back to 44, the space cell.
     */
    static final int charIndex(char c)
    {
        if(c == 'A' || c == 'a')
            return 0;
        if(c == 'B' || c == 'b')
            return 1;
        if(c == 'C' || c == 'c')
            return 2;
        if(c == 'D' || c == 'd')
            return 3;
        if(c == 'E' || c == 'e')
            return 4;
        if(c == 'F' || c == 'f')
            return 5;
        if(c == 'G' || c == 'g')
            return 6;
        if(c == 'H' || c == 'h')
            return 7;
        if(c == 'I' || c == 'i')
            return 8;
        if(c == 'J' || c == 'j')
            return 9;
        if(c == 'K' || c == 'k')
            return 10;
        if(c == 'L' || c == 'l')
            return 11;
        if(c == 'M' || c == 'm')
            return 12;
        if(c == 'N' || c == 'n')
            return 13;
        if(c == 'O' || c == 'o')
            return 14;
        if(c == 'P' || c == 'p')
            return 15;
        if(c == 'Q' || c == 'q')
            return 16;
        if(c == 'R' || c == 'r')
            return 17;
        if(c == 'S' || c == 's')
            return 18;
        if(c == 'T' || c == 't')
            return 19;
        if(c == 'U' || c == 'u')
            return 20;
        if(c == 'V' || c == 'v')
            return 21;
        if(c == 'W' || c == 'w')
            return 22;
        if(c == 'X' || c == 'x')
            return 23;
        if(c == 'Y' || c == 'y')
            return 24;
        if(c == 'Z' || c == 'z')
            return 25;
        if(c == '1')
            return 26;
        if(c == '2')
            return 27;
        if(c == '3')
            return 28;
        if(c == '4')
            return 29;
        if(c == '5')
            return 30;
        if(c == '6')
            return 31;
        if(c == '7')
            return 32;
        if(c == '8')
            return 33;
        if(c == '9')
            return 34;
        if(c == '0')
            return 35;
        if(c == ':')
            return 36;
        if(c == '-')
            return 37;
        if(c == '(')
            return 38;
        if(c == ')')
            return 39;
        if(c == '.')
            return 40;
        if(c == '/')
            return 41;
        if(c == '&')
            return 42;
        if(c == '"' || c == '\'')
            return 43;
        if(c == ' ')
            return 44;
        if(c == '!')
            return 45;
        if(c == ',')
            return 46;
        if(c == '?')
            return 47;
        if(c == '*')
            return 48;
        return c != '#' ? 44 : 49;
    }

    public static Image smallFontImage;
    public static Image mediumFontImage;
    public static Image largeFontImage;
    /**
     * Cell sizes of the small, medium and large sheets; drawText uses them both as the clip size
     * and as the grid step.
     */
    public static int smallCharWidth = 9;
    public static int smallCharHeight = 7;
    public static int mediumCharWidth = 9;
    public static int mediumCharHeight = 9;
    public static int largeCharWidth = 13 ;
    public static int largeCharHeight = 10;

    static 
    {
        // A failed load is ignored, leaving that image and any after it null.
        try
        {
            smallFontImage = Image.createImage("/Chars/SmallChars.png");
            mediumFontImage = Image.createImage("/Chars/MediumChars.png");
            largeFontImage = Image.createImage("/Chars/LargeChars.png");
        }
        catch(Exception exception) { }
    }

}
