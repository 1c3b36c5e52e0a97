/*
 * Holds the home page slider list; hasSlider is false when the list is empty or when the second
 * constructor was given null.
 */
package com.valririx.androida.model;

import java.util.ArrayList;
import java.util.List;

import com.valririx.androida.data.remote.response.data.Slider;

public class HomePageSlider {
	public List<Slider> sliders = new ArrayList<>();

	public HomePageSlider(){}

	public HomePageSlider(List<Slider> sliders) {
		this.sliders = sliders;
	}

	public boolean hasSlider(){
		return !(sliders == null || sliders.isEmpty());
	}
}
