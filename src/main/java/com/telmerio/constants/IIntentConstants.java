package com.telmerio.constants;

/**
 * Intent extra keys and request codes shared by the screens.
 */
public interface IIntentConstants {

}
