/*
 * Stand-in for the ConvenientBanner library's CBViewHolderCreator (no-argument createHolder, as
 * the app's five anonymous creators implement it): the library is not served by any registry here.
 */
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a fresh {@link Holder} for each banner page.
 *
 * @param <H> the Holder type made
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
