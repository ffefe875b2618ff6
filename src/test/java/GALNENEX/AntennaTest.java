/*
 * Unit tests that drive Antenna through the same setters the compass panel and the rotate keys
 * use, then check three results: the switch value for the array, the heading relative to the
 * array, and the heading shown. The first test takes a fresh Antenna for each table row. The
 * second reuses one instance across several config calls, so every step starts from the state the
 * step before it left. Each row is applied in a fixed order: config, then offset, then click.
 */
package GALNENEX;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import GALNENEX.Antenna.AntennaType;
import GALNENEX.Antenna.RotateDirection;

public class AntennaTest {

	/** Clicks a compass of 200 x 200 pixels at a heading, as the compass panel does. */
	private static void click(Antenna antenna, int heading) {
		// The clicked point lies 80 pixels from (100,100) along the heading, measured clockwise
		// from north. For example, 90 degrees gives (180,100) and 180 gives (100,180).
		antenna.setScreenCenter(200, 200);
		double rad = Math.toRadians(heading);
		// The y term is subtracted because screen y grows downward, so heading 0 lands above the
		// centre at (100,20).
		antenna.setAntennaDirection(100 + (int) Math.round(80 * Math.sin(rad)),
				100 - (int) Math.round(80 * Math.cos(rad)));
	}

	@Test
	public void eachTypeSwitchesTheClickedDirection() {
		// type, offset, heading clicked, switch value, heading relative to the array, shown heading
		Object[][] cases = {
				{AntennaType.ELM2, 0, 180, 0x02, 180, 180},
				{AntennaType.ELM23, 0, 270, 0x03, 270, 270},
				{AntennaType.ELM3, 30, 90, 0x0c, 60, 90},
				{AntennaType.ELM4, 0, 135, 0x2, 135, 135},
				{AntennaType.ELM8, -90, 0, 0x04, 90, 0},
				{AntennaType.ELM48, 45, 225, 0x02, 180, 225}};
		// Across the rows the array heading is the clicked heading minus the offset. For example,
		// ELM3 at offset 30 clicked at 90 gives 60, and ELM8 at offset -90 clicked at 0 gives 90.
		for (Object[] c : cases) {
			Antenna antenna = new Antenna();
			antenna.config((AntennaType) c[0]);
			antenna.setAntennaOffset((Integer) c[1]);
			click(antenna, (Integer) c[2]);
			assertEquals(c[0] + " switch", c[3], antenna.getArraySwitchValue());
			assertEquals(c[0] + " array heading", c[4], antenna.getAntennaDirectionSelected());
			assertEquals(c[0] + " shown heading", c[5], antenna.getAdjustedAntennaDirection());
		}
	}

	@Test
	public void rotatingAndRestoringWrapAroundAndKeepTheOffset() {
		Antenna antenna = new Antenna();
		antenna.config(AntennaType.ELM8);
		// One counter-clockwise step from the starting heading is expected to wrap round to 315,
		// and one clockwise step back is expected to give switch 0x01.
		antenna.rotateDirection(RotateDirection.CounterClockWise);
		assertEquals(315, antenna.getAntennaDirectionSelected());
		assertEquals(0x18, antenna.getArraySwitchValue());
		antenna.rotateDirection(RotateDirection.ClockWise);
		assertEquals(0x01, antenna.getArraySwitchValue());

		// The same instance is reconfigured here, so this step starts from the heading the ELM8
		// steps left.
		antenna.config(AntennaType.ELM4);
		antenna.rotateDirection(RotateDirection.CounterClockWise);
		assertEquals(Antenna.DirectionSelected.NORTHWEST, antenna.getDirectionSelected());
		assertEquals(0x0, antenna.getArraySwitchValue());

		// A saved heading is relative to the array: the offset only turns what is shown.
		antenna.config(AntennaType.ELM8);
		antenna.setAntennaOffset(45);
		// The offset is set before the saved heading. The heading stays 45 relative to the array,
		// while the shown letter follows 45 + 45 = 90, which is E.
		antenna.setAntennaDirectionSelected(45);
		assertEquals(45, antenna.getAntennaDirectionSelected());
		assertEquals("E", antenna.getAntennaAdjustedDirection());
		antenna.rotateDirection(RotateDirection.ClockWise);
		assertEquals(90, antenna.getAntennaDirectionSelected());
		assertEquals(0x04, antenna.getArraySwitchValue());
	}

	@Test
	public void forcedBitsStayOutOfTheTypesOwnBits() {
		Antenna antenna = new Antenna();
		// Of the forced 0x0f only 0x0c is expected to stay, and the switch value ORs those bits
		// onto the type's own 0x01.
		antenna.setForceIoBitsOnMask(0x0f);
		assertEquals(0x0c, antenna.getForceIoBitsOnMask());
		assertEquals(0x01 | 0x0c, antenna.getArraySwitchValue());
		// Hi-Z 3 drives bits 0x0f itself, so the forced bits no longer show.
		antenna.config(AntennaType.ELM3);
		assertEquals(0x01, antenna.getArraySwitchValue());
	}
}
