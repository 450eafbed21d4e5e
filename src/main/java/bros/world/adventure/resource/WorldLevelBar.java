package bros.world.adventure.resource;

import bros.world.adventure.sound.ActionFactory;
import bros.world.adventure.sound.GameData;

/**
 * Row of three world icons plus a bouncing indicator. Positions are offsets from getX()/getY() as
 * read at construction time.
 */
public final class WorldLevelBar extends com.badlogic.gdx.scenes.scene2d.Group {
    private WorldIcon[] worldIcons;
    private com.badlogic.gdx.scenes.scene2d.Actor indicator;

    public WorldLevelBar() {
        int i;
        float posY = getY();
        float posX = getX();
        com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion> regions = NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.worldIcons);
        this.worldIcons = new WorldIcon[3];
        // Lock state is seeded here and refreshed every frame in act, so a world unlocked later
        // shows without rebuilding the bar.
        for (i = 0; i < 3; i++) {
            this.worldIcons[i] = new WorldIcon(regions.get(i), i);
            if (GameData.getInstance().isWorldUnlocked(i)) {
                this.worldIcons[i].locked = false;
            } else {
                this.worldIcons[i].locked = true;
            }
            addActor(this.worldIcons[i]);
        }
        this.worldIcons[0].setPosition(111.0f + posX, 11.0f + posY);
        this.worldIcons[1].setPosition(220.0f + posX, 11.0f + posY);
        this.worldIcons[2].setPosition(326.0f + posX, 11.0f + posY);
        this.indicator = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.worldind));
        this.indicator.addAction(ActionFactory.bounce(5.0f, -1, 2.0f));
        // The saved current world is clamped to [0, 2] so it always indexes worldIcons.
        i = GameData.getInstance().getCurrentWorld();
        if (i >= this.worldIcons.length) {
            i = this.worldIcons.length - 1;
        }
        if (i < 0) {
            i = 0;
        }
        float indX = this.worldIcons[i].getCenterX();
        // The world of the highest level, at ten levels per world and at most the last icon, wins
        // when it is ahead of the current world. For example, a max level of 25 gives w = 2, so the
        // third icon is marked.
        int w = Math.min(LevelManager.getInstance().getMaxLevel() / 10, this.worldIcons.length - 1);
        if (w > i) {
            indX = this.worldIcons[w].getCenterX();
        }
        // Centres the indicator horizontally on the chosen icon at a fixed height of 96.
        this.indicator.setPosition(indX - (this.indicator.getWidth() / 2.0f), 96.0f);
        addActor(this.indicator);
    }

    public final void act(float delta) {
        super.act(delta);
        // The null check lets act run safely even if it is called before the constructor has
        // filled worldIcons.
        for (int p = 0; this.worldIcons != null && p < this.worldIcons.length; p++) {
            if (GameData.getInstance().isWorldUnlocked(p)) {
                this.worldIcons[p].locked = false;
            } else {
                this.worldIcons[p].locked = true;
            }
        }
    }
}
