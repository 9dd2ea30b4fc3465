/*
 * Loads and owns the game's shared assets (textures, atlases, fonts, music and sounds) in one
 * lazily created static instance, and hands them out by name or atlas id. The Android context is
 * held statically for string lookup and for reading and saving the sound and music flags through
 * QueryPreference. newInstance creates and loads everything once; dispose releases it all and
 * clears the instance so a later newInstance loads again. The sound and music flags gate playback,
 * and the edit methods toggle and persist them.
 */
package mendel.vasilii.spacerace;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourcesAll {

    /**
     * Atlas ids match the load order in loadAll: fire.atlas gets 0, frags.atlas 1 and other.atlas
     * 2.
     */
    public static final int ATLAS_FIRE = 0;
    public static final int ATLAS_FRAG = 1;
    public static final int ATLAS_OTHER = 2;

    protected static ResourcesAll sResourcesAll;
    protected static Context sContext;

    protected Map<String, Texture> mTextureMap;
    protected Map<Integer, TextureAtlas> mMapAtlas;
    protected Map<String, Sound> mSoundMap;
    protected Map<String, Float> mVolumeMap;
    protected BitmapFont mFontMenu;
    protected BitmapFont mFontGameInfo;
    protected BitmapFont mFontMenuInfo;
    protected TextureAtlas mAtlasEffects;
    protected boolean mIsMusic = true;
    protected boolean mIsSound = true;
    protected Music mMusic;

    /**
     * Returns the existing instance if there is one, so assets load only on the first call after
     * start or after dispose.
     */
    public static ResourcesAll newInstance() {
        if (sResourcesAll == null)
            sResourcesAll = new ResourcesAll();
        return sResourcesAll;
    }

    public static void dispose() {
        if (sResourcesAll != null) {
            sResourcesAll.disposeThis();
            // Clearing the reference makes the next newInstance build a fresh, fully loaded
            // instance instead of returning disposed assets.
            sResourcesAll = null;
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    public static String getString(int resId) {
        // Needs setContext first; with no context set, the call on null throws a
        // NullPointerException.
        return sContext.getString(resId);
    }

    public ResourcesAll() {
        mTextureMap = new HashMap<>();
        mMapAtlas = new HashMap<>();
        // All assets load in the constructor, so building the instance is the slow step.
        loadAll();
        // Without a context the saved flags are not read and sound and music keep their field
        // defaults of true.
        if (sContext != null) {
            setSound(QueryPreference.getSound(sContext));
            setMusic(QueryPreference.getMusic(sContext));
        }
    }

    public void loadAll() {
        List<String> fileNameList = new ArrayList<>();
        fileNameList.add("background1.png");
        fileNameList.add("background2.png");
        fileNameList.add("game_background.png");
        fileNameList.add("player_all.png");
        fileNameList.add("coordinates.png");
        fileNameList.add("round_control.png");
        fileNameList.add("star.png");
        fileNameList.add("arrow.png");
        fileNameList.add("bound.png");
        fileNameList.add("dialog.png");
        fileNameList.add("skills.png");
        fileNameList.add("skills_header.png");
        fileNameList.add("worlds.png");
        fileNameList.add("checkbox.png");
        fileNameList.add("gyroscope.png");
        fileNameList.add("coins.png");
        fileNameList.add("black.png");
        fileNameList.add("bonuses.png");
        fileNameList.add("player_shield.png");
        fileNameList.add("round_buttons.png");
        fileNameList.add("sound_icons.png");
        fileNameList.add("pre_start_dialog.png");
        fileNameList.add("sign_in.png");
        fileNameList.add("camera.png");

        for(String nameString : fileNameList) {
            // Files are read from the textures/ folder but stored under the bare file name, which
            // is the key getTexture expects.
            Texture texture = new Texture("textures/" + nameString);
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            mTextureMap.put(nameString, texture);
        }

        mAtlasEffects = new TextureAtlas(Gdx.files.internal("effects/effects.atlas"));

        // The index follows the list order, which is what ties each atlas to its ATLAS_ constant.
        int index = 0;
        fileNameList.clear();
        fileNameList.add("fire.atlas");
        fileNameList.add("frags.atlas");
        fileNameList.add("other.atlas");
        for (String nameString : fileNameList) {
            TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("atlases/" + nameString));
            mMapAtlas.put(index, atlas);
            index++;
        }

        // One generator builds all three fonts and is disposed afterwards; the generated fonts
        // remain usable.
        FreeTypeFontGenerator freeTypeFontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("font/space.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.characters = SpaceRaceGame.FONT_CHARS;

        parameter.size = 40;
        parameter.minFilter = Texture.TextureFilter.Linear;
        parameter.magFilter = Texture.TextureFilter.Linear;
        parameter.color = Color.WHITE;
        parameter.borderColor = Color.BLACK;
        parameter.borderWidth = 1.5f;
        mFontMenu = freeTypeFontGenerator.generateFont(parameter);

        // The parameter object is reused, so the size 20 and 30 fonts keep the filters, black
        // border and 1.5 border width set for the menu font.
        parameter.size = 20;
        parameter.color = Color.WHITE;
        mFontGameInfo = freeTypeFontGenerator.generateFont(parameter);
        parameter.size = 30;
        parameter.color = Color.WHITE;
        mFontMenuInfo = freeTypeFontGenerator.generateFont(parameter);

        freeTypeFontGenerator.dispose();

        mMusic = Gdx.audio.newMusic(Gdx.files.internal("music/song18.mp3"));

        mSoundMap = new HashMap<>();
        mVolumeMap = new HashMap<>();
        fileNameList.clear();
        fileNameList.add("click.wav");
        fileNameList.add("coin.mp3");
        fileNameList.add("explosion.mp3");
        fileNameList.add("fire.mp3");
        fileNameList.add("frag_fire.mp3");
        fileNameList.add("rocket.mp3");
        for(String nameString : fileNameList) {
            Sound sound = Gdx.audio.newSound(Gdx.files.internal("music/" + nameString));
            // Every sound starts at volume 0.10; the three lines after the loop override coin,
            // explosion and frag_fire.
            mVolumeMap.put(nameString, 0.10f);
            mSoundMap.put(nameString, sound);
        }
        mVolumeMap.put("coin.mp3", 0.01f);
        mVolumeMap.put("explosion.mp3", 0.40f);
        mVolumeMap.put("frag_fire.mp3", 0.07f);
    }

    public boolean isMusic() {
        return mIsMusic;
    }

    /**
     * Changes only the in-memory flag; unlike editMusic it does not save to preferences.
     */
    public void setMusic(boolean music) {
        this.mIsMusic = music;
    }

    public void editMusic() {
        // Toggles and saves in one step, so the choice survives a restart; sContext must be set.
        mIsMusic = !mIsMusic;
        QueryPreference.setMusic(sContext, mIsMusic);
    }

    public boolean isSound() {
        return mIsSound;
    }

    public void setSound(boolean sound) {
        this.mIsSound = sound;
    }

    public void editSound() {
        // Same as editMusic: flips the flag and persists it through QueryPreference.
        mIsSound = !mIsSound;
        QueryPreference.setSound(sContext, mIsSound);
    }

    /**
     * Releases every texture, sound, font, atlas and the music track; the static dispose calls
     * this and then drops the instance.
     */
    public void disposeThis() {
        for(String name : mTextureMap.keySet())
            mTextureMap.get(name).dispose();
        for(String name : mSoundMap.keySet())
            mSoundMap.get(name).dispose();
        mFontMenu.dispose();
        mFontGameInfo.dispose();
        mFontMenuInfo.dispose();
        mAtlasEffects.dispose();
        for(Integer id : mMapAtlas.keySet())
            mMapAtlas.get(id).dispose();
        mMusic.dispose();
    }

    public void playSound(String name) {
        // Names not in the map are ignored, and each sound plays at its own volume from
        // mVolumeMap.
        if (isSound() && mSoundMap.containsKey(name))
            mSoundMap.get(name).play(mVolumeMap.get(name));
    }

    public void startMusic() {
        // Only plays when music is enabled, at full volume and looping.
        if (isMusic()) {
            mMusic.setVolume(1f);
            mMusic.setLooping(true);
            mMusic.play();
        }
    }

    public void pauseMusic() {
        // Pauses only while the track is playing, so calling it when stopped does nothing.
        if (mMusic.isPlaying())
            mMusic.pause();
    }

    public void stopMusic() {
        mMusic.stop();
    }

    /**
     * Returns null for a name not loaded in loadAll.
     */
    public Texture getTexture(String name) {
        if (mTextureMap.containsKey(name)) {
            return mTextureMap.get(name);
        } else {
            return null;
        }
    }

    public TextureRegion getTextureRegion(String name) {
        if (mTextureMap.containsKey(name)) {
            // Builds a new region over the whole texture on each call; the texture itself stays
            // shared.
            return new TextureRegion(mTextureMap.get(name));
        } else {
            return null;
        }
    }

    /**
     * Splits a texture into allH equal horizontal strips and returns strip num; a 300-pixel-high
     * texture with allH 3 and num 2 gives a 100-pixel strip starting at y 200.
     */
    public TextureRegion getRegionH(String name, int num, int allH) {
        Texture texture = getTexture(name);
        if (texture == null) {
            return null;
        } else {
            int w = texture.getWidth();
            int h = texture.getHeight() / allH;
            return new TextureRegion(texture, 0, num * h, w, h);
        }
    }

    /**
     * Splits a texture into allW equal vertical strips; a 240-wide texture with allW 4 and num 1
     * gives a 60-wide region starting at x 60.
     */
    public TextureRegion getRegionW(String name, int num, int allW) {
        Texture texture = getTexture(name);
        if (texture == null) {
            return null;
        } else {
            int w = texture.getWidth();
            int h = texture.getHeight();
            w = w / allW;
            return new TextureRegion(texture, num * w, 0, w, h);
        }
    }

    public Animation getAnimation(String name, int rows, int columns, float duration) {
        // Unlike the other getters there is no name check here; the name is passed straight to the
        // map lookup.
        TextureRegion textureRegion = new TextureRegion(mTextureMap.get(name));
        return new Animation(textureRegion, rows, columns, duration);
    }

    public BitmapFont getFontMenu() {
        return mFontMenu;
    }

    public BitmapFont getFontGameInfo() {
        return mFontGameInfo;
    }

    public BitmapFont getFontMenuInfo() {
        return mFontMenuInfo;
    }

    /**
     * Loads the effect file on every call, so each caller receives its own ParticleEffect whose
     * images come from the shared effects atlas.
     */
    public ParticleEffect getEffect(String name) {
        ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.internal("effects/" + name), mAtlasEffects);
        return effect;
    }

    /**
     * Same as the other overload, but the images come from the atlas chosen by an ATLAS_ id.
     */
    public ParticleEffect getEffect(String name, int id) {
        ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.internal("effects/" + name), mMapAtlas.get(id));
        return effect;
    }

    public Sprite getSprite(String name, int id) {
        // createSprite builds a new Sprite from the named region of the chosen atlas.
        return mMapAtlas.get(id).createSprite(name);
    }

    public TextureRegion getTextureRegion(String name, int id) {
        // Returns the atlas's own region object rather than a new one, so changes to it affect
        // every user of that region.
        return mMapAtlas.get(id).findRegion(name);
    }
}
