/*
 * Empty class with no members, so it adds no behaviour.
 */
package com.veldenia.app.presenter;

public class SplashActivityPresenter  {
}
