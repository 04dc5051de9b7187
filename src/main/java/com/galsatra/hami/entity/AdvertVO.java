/*
 * Pairs an int av with an ArrayList of Advert items behind plain getters and setters; the list
 * stays null until setData is called.
 */
package com.galsatra.hami.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvertVO implements Serializable{

	private int av;
	private ArrayList<Advert> data;
	
	public int getAv() {
		return av;
	}
	public void setAv(int av) {
		this.av = av;
	}
	public ArrayList<Advert> getData() {
		return data;
	}
	public void setData(ArrayList<Advert> data) {
		this.data = data;
	}
}
