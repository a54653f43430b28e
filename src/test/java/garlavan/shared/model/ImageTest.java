package garlavan.shared.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

public class ImageTest {

	@Test
	public void pathsPlaceBareNamesUnderTheAuctionAndAddTheVersion() {
		Image image = new Image();
		image.setId(7);
		image.setImageName("a.jpg");
		image.setMediumImageName("/other/m.jpg");
		assertEquals("/auction-12/a.jpg", image.getImagePath(12));
		assertEquals("/auction-12/a.jpg?v=7", image.getImagePathVersion(12));
		assertEquals("/other/m.jpg", image.getMediumPath(12));
		assertEquals("/other/m.jpg?v=7", image.getMediumPathVersion(12));
		assertNull(image.getThumbnailPath(12));
		assertNull(image.getThumbnailPathVersion(12));
	}
}
