package com.jaldatra.nativereview;

/**
 * Receives the word of the rate popup's choice: OutsideRate, Remind or Decline. Unity hands in
 * the implementation.
 */
public interface ICallback
{
	void onCallback(String result);
}
