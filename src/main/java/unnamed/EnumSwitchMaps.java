/*
 * Builds two lookup tables from enum ordinals to case numbers 1 to 3, one for JavaType and one for
 * CollectionKind. Constants not listed keep 0. Each assignment has its own try, so a constant
 * missing at run time (NoSuchFieldError) leaves only its own slot at 0.
 */
package unnamed;

public final class EnumSwitchMaps {

  public static final int[] $SwitchMap$unnamed$JavaType = new int[JavaType.values().length];
  public static final int[] $SwitchMap$unnamed$CollectionKind;

  static {
    try {
      $SwitchMap$unnamed$JavaType[JavaType.BYTE_STRING.ordinal()] = 1;
    }catch(NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$unnamed$JavaType[JavaType.MESSAGE.ordinal()] = 2;
    }catch(NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$unnamed$JavaType[JavaType.STRING.ordinal()] = 3;
    }catch(NoSuchFieldError ignored) {
    }
    $SwitchMap$unnamed$CollectionKind = new int[CollectionKind.values().length];
    try {
      $SwitchMap$unnamed$CollectionKind[CollectionKind.MAP.ordinal()] = 1;
    }catch(NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$unnamed$CollectionKind[CollectionKind.VECTOR.ordinal()] = 2;
    }catch(NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$unnamed$CollectionKind[CollectionKind.SCALAR.ordinal()] = 3;
    }catch(NoSuchFieldError ignored) {
    }
  }
}
