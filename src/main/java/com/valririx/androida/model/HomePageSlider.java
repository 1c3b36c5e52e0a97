package com.valririx.androida.model;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomePageSliderItem;

public class HomePageSlider {
	public List<HomePageSliderItem> sliders = new ArrayList<>();

	public HomePageSlider(){}

	public HomePageSlider(List<HomePageSliderItem> sliders) {
		this.sliders = sliders;
	}

	public boolean hasSlider(){
		return !(sliders == null || sliders.isEmpty());
	}
}
