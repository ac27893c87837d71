package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The page loader's own rules that need no network: how addresses resolve against the page, how
 * a tag's attributes are read and what building a page registers.
 */
public class GameTest {

    /**
     * The base carries a query and an anchor so each test shows which of them a resolved address
     * keeps.
     */
    private static final String BASE = "http://host/a/b.html?q=1#top";

    @Test
    public void addressWithSchemeIsKeptAndNullIsThePageItself() {
        assertEquals("https://other/x", Game.resolve(BASE, "https://other/x"));
        assertEquals("mailto:me@host", Game.resolve(BASE, "mailto:me@host"));
        assertEquals(BASE, Game.resolve(BASE, null));
        // A colon after a slash is part of a relative path, not a scheme.
        assertEquals("http://host/a/x/y:z", Game.resolve(BASE, "x/y:z"));
    }

    @Test
    public void hostAndRootRelativeAddressesTakeTheBasesSchemeAndHost() {
        assertEquals("http://cdn/x.png", Game.resolve(BASE, "//cdn/x.png"));
        // Single-dot segments are dropped from root-relative paths too.
        assertEquals("http://host/c/d.html", Game.resolve(BASE, "/c/./d.html"));
    }

    @Test
    public void relativePathsResolveAgainstTheDirectoryWithoutQuery() {
        assertEquals("http://host/a/c.html", Game.resolve(BASE, "c.html"));
        // ".." drops the "a/" directory, and the reference's own query replaces the base's.
        assertEquals("http://host/c.html?x=1", Game.resolve(BASE, "../c.html?x=1"));
        // ".." never goes above the root; a final ".." leaves a directory.
        assertEquals("http://host/c", Game.resolve(BASE, "../../../c"));
        assertEquals("http://host/", Game.resolve(BASE, ".."));
        // A base with no path acts as the root, so a slash goes before the file name.
        assertEquals("http://host/c.html", Game.resolve("http://host", "c.html"));
    }

    @Test
    public void queryAndAnchorKeepThePath() {
        assertEquals("http://host/a/b.html?x", Game.resolve(BASE, "?x"));
        assertEquals("http://host/a/b.html?q=1#end", Game.resolve(BASE, "#end"));
        // An empty reference keeps the base's query but drops its anchor.
        assertEquals("http://host/a/b.html?q=1", Game.resolve(BASE, ""));
    }

    @Test
    public void attributesAreReadQuotedOrNotIgnoringCase() {
        // "data-id=z" comes before "id=", so a name must match whole, not as the end of another
        // name.
        String tag = "a HREF = \"x y.html\" data-id=z id='one' name=two";
        assertEquals("x y.html", WebGame.attribute(tag, "href"));
        assertEquals("one", WebGame.attribute(tag, "id"));
        assertEquals("two", WebGame.attribute(tag, "name"));
        assertNull(WebGame.attribute(tag, "alt"));
        // "hreflang" starts with "href", so a prefix match must not count as the attribute.
        assertNull(WebGame.attribute("a hreflang=en", "href"));
    }

    @Test
    public void buildQueuesImagesAndStylesheetsOnlyWhenEnabled() {
        String page = "<link rel=stylesheet href=s.css><img src=i.png id=pic><a href=x.html id=l>X</a>"
                + "<a href=y.html>Y</a>";
        WebGame game = new WebGame(new GameOptions());
        game.build(page);
        assertEquals(0, Game.getQueue(game).size());
        // -1 means no stylesheet was ever counted, which is not the same as zero waiting.
        assertEquals(-1, Game.getQueue(game).getCount());

        GameOptions options = new GameOptions();
        options.setEnabled(true);
        game = new WebGame(options);
        game.build(page);
        // One image pending, one stylesheet waiting.
        assertEquals(2, Game.getQueue(game).size());
        assertEquals(1, Game.getQueue(game).getCount());
        // The first link built stays the first link; parts with an id are kept by it.
        assertSame(game.getItems().get("l"), game.firstLink);
        assertEquals("X", game.firstLink.getText());
        // An image element has empty text.
        assertEquals("", ((Widget) game.getItems().get("pic")).getText());
    }

    @Test
    public void imageMapLinkAddsThePointerOffsetFromItsOrigin() {
        WebGame game = new WebGame(new GameOptions());
        HtmlLink link = new HtmlLink("map", "map", game, null, true);
        link.useOffset = true;
        link.setX(10);
        link.setY(5);
        link.onCommand(new CellHit(link, 30, 25));
        // The offset is the pointer minus the link's origin (30-10=20, 25-5=20), added after "?".
        assertEquals("map?20,20", Game.getUrl(game));
        // Without a pointer (a key) the plain address is loaded.
        link.onCommand(new CellHit(link, -1, -1));
        assertEquals("map", Game.getUrl(game));
    }
}
