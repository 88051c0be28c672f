/*
 * One found link: target url plus its start and end offsets.
 */
package com.syledor.tapatalkpro.link;

public final class LinkMatch {
	public String url;
	public int start;
	public int end;
}
