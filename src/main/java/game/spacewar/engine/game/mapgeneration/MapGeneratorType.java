/*
 * Names map generator kinds; THIRTY_GRAY_THREE_BROWN is the only constant.
 */
package game.spacewar.engine.game.mapgeneration;

public enum MapGeneratorType {
	THIRTY_GRAY_THREE_BROWN
}
