/*
 * Holds a table indexed by MediaType ordinal that maps TEXT, OTHER, SOUND, MOVIE and IMAGE to 1
 * through 5 in that order. The table is filled once, when the class is initialized.
 */
package jp.co.velrevo.fleekform.callbacks;

import jp.co.velrevo.fleekform.model.MediaType;

public final class FieldTypeMapping {
  /**
   * Sized by the number of enum constants; a constant not assigned below keeps the default 0.
   */
  public static final int[] $SwitchMap$jp$co$velrevo$fleekform$callbacks$model$MediaType = new int[MediaType.values().length];

  static {
    $SwitchMap$jp$co$velrevo$fleekform$callbacks$model$MediaType[MediaType.TEXT.ordinal()] = 1;
    $SwitchMap$jp$co$velrevo$fleekform$callbacks$model$MediaType[MediaType.OTHER.ordinal()] = 2;
    $SwitchMap$jp$co$velrevo$fleekform$callbacks$model$MediaType[MediaType.SOUND.ordinal()] = 3;
    $SwitchMap$jp$co$velrevo$fleekform$callbacks$model$MediaType[MediaType.MOVIE.ordinal()] = 4;
    $SwitchMap$jp$co$velrevo$fleekform$callbacks$model$MediaType[MediaType.IMAGE.ordinal()] = 5;
  }
}
