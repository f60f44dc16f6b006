package com.telmerio.constants;

/**
 * Implemented by the level screens; it holds no constants.
 */
public interface IIntentConstants {

}
