/*
 * Declares one callback, endEdit, with no arguments and no result.
 */
package sticker;

/**
 * Ends the editing of the sticker in edit.
 */
public interface StickerEditListener {
    void endEdit();
}
