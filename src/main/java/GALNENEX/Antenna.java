/*
 * Models a switchable antenna array. config picks one of six layouts and sets how many directions
 * it has, how wide each direction's segment is and which output bits it drives. A heading can come
 * from a screen touch through setAntennaDirection, from rotateDirection stepping one segment, or
 * from setAntennaDirectionSelected. Each goes through determineDirection, which rounds the heading
 * to a segment and sets the compass label, the snapped angle and the bit pattern for the array
 * switch. An offset in degrees is subtracted before snapping and added back by the adjusted
 * getters. The constructor runs config, and setScreenCenter must be called before touches are
 * mapped.
 */
package GALNENEX;

import java.util.logging.Logger;

public class Antenna {

	private static final Logger logger = Logger.getLogger(Antenna.class.getName());
	
	private static final int DEG_IN_CIRCLE = 360;
	
	/**
	 * Each constant carries a numeric code, matched by nameOfAntennaType(int), and a display
	 * label. The codes equal the ordinals here, so the ordinal lookup in getAntennaTypeValue finds
	 * the same constant.
	 */
	public enum AntennaType {
		ELM2(0,"2 Elm"),	ELM23(1,"2-3 Elm"),   ELM3(2,"3 Elm"), 
		ELM4(3,"4 Elm"),    ELM8(4,"8 Elm"),      ELM48(5,"4-8 Pro Elm");
		
		private int enumValue;
		private String enumName;

		private AntennaType (int eVal, String enumName) {
			this.enumValue = eVal;
			this.enumName = enumName;
		}
		
		public int getEnumValue() {
			return this.enumValue;
		}
		
		public String getEnumName() {
			return this.enumName;
		}
	};

	public enum RotateDirection {
		ClockWise,
		CounterClockWise;
	}
	
	public enum DirectionSelected {
		NORTH, NORTHEAST, EAST, SOUTHEAST, SOUTH, SOUTHWEST, WEST, NORTHWEST;
	}
	
	
	private AntennaType antennaType;
	private DirectionSelected directionSelected;
	/**
	 * Snapped heading in degrees relative to the array, before the offset is added: segmentDegrees
	 * times the direction index, plus segmentDegreesAdjust.
	 */
	private int antennaDirectionSelected;
	private int numberOfDirections;
	private int numberOfElements;
	private String antennaName;
	/**
	 * Width of one direction's segment, 360 divided by numberOfDirections, e.g. 60 for the
	 * six-direction 3 Elm layout.
	 */
	private int segmentDegrees;
	/**
	 * Rotates the segment grid. Only 4 Elm uses 45, so its four segments are centred on 45, 135,
	 * 225 and 315.
	 */
	private int segmentDegreesAdjust;
	/**
	 * Bit pattern for the current direction, replaced whenever determineDirection matches a case.
	 */
	private int arraySwitchValue;
	/**
	 * Bits the current layout drives for direction, which force-on bits are kept out of.
	 */
	private int ioBitMask;
	private int ioBitForceOnMask;		 // Bits that will be forced on in setter.
	/**
	 * Half of the screen size given to setScreenCenter; touch points are measured from here.
	 */
	private int centerX;
	private int centerY;
	/**
	 * Degrees added to the array heading to get the displayed heading, and subtracted from a
	 * touched heading before snapping.
	 */
	private int antennaOffset;
	

	public Antenna () {
		// Initialize with a 2 element array and set all internal state variables.
		this.config(AntennaType.ELM2);
	}
	
	// Get bitMask flag used to indicate the bits that can be output.
	public int getIoBitMask() {
		return this.ioBitMask;
	}
	
	// Set bitMask flag used to indicate the bits that will be forced on [1].
	public void setForceIoBitsOnMask( int forceOn ) {
		// Bits that belong to the current layout are dropped, so forcing never overrides a
		// direction bit; with mask 0x03, a request of 0x0f keeps 0x0c.
		this.ioBitForceOnMask = (forceOn & ~this.ioBitMask) ;
	}
	
	// Get bitMask flag used to indicate the bits that will be forced on [1].
	public int getForceIoBitsOnMask( ) {
		return this.ioBitForceOnMask;
	}



	
	// Return the value associated with the given antenna type enum value.
	public int valueOfAntennaType(AntennaType antennaType) {
		return antennaType.getEnumValue();
	}
	// Return the name associated with given enum value
	public String nameOfAntennaType(AntennaType antennaType) {
		return antennaType.name();
	}

	// Return the name of the internal antennaType.
	public String nameOfAntennaType() {
		return this.antennaType.name();
	}

	// Return the name associated with given enum value
	public String txtNameOfAntennaType(AntennaType antennaType) {
		return antennaType.getEnumName();
	}

	// Return the enum value associated with the given string represendation.
	public AntennaType valueOfAntennaType(String antType) {
		AntennaType aType = AntennaType.ELM2;
		// Matches the constant name such as ELM3, not the display label. An unknown name is
		// swallowed and ELM2 is returned; other exceptions from Enum.valueOf are not caught.
		try {
			aType = Enum.valueOf(AntennaType.class, antType);
		} catch (java.lang.IllegalArgumentException  e) {
		}
		return aType;
	}
	
	// Return the antenna name of the given numeric value.
	public String getAntennaTypeValue( int antIdx )
	{
		// Iterate over antenna names and see if there is a match to the antenna index.
		for ( AntennaType aType : AntennaType.values()) {
	     	// Compares the ordinal and returns the constant's name, not its display label.
	     	if ( aType.ordinal() == antIdx) {
	     		return aType.toString();
	     	}
		}
		// No match found.  Default to AntennaType.ELM2
		return AntennaType.ELM2.toString();
	}
	
	// Return the AntennaType associated with the given int
	public AntennaType nameOfAntennaType( int antType ) {

		AntennaType aType = AntennaType.ELM2;
		for ( AntennaType aT : AntennaType.values()) {
			// Matches the stored numeric code, not the ordinal; with no match the result stays
			// ELM2.
			if ( aT.getEnumValue() == antType ) {
				aType = aT;
				break;
			}
		}
		return aType;
	}	

	public int getArraySwitchValue() {
		
		// Return the value to set on the array switch, including force values.
		return this.arraySwitchValue | (this.ioBitForceOnMask & ~this.ioBitMask) ;
	}

	public void setAntennaOffset(int offset) {
		antennaOffset = offset;
	}

	public int getAntennaOffset() {
		return antennaOffset;
	}

	public int getAdjustedAntennaDirection() {
		// Adding 360 keeps the sum non-negative for offsets down to -360; e.g. 315 with an offset
		// of 90 gives 765 % 360 = 45.
		return (this.antennaDirectionSelected + Antenna.DEG_IN_CIRCLE + this.antennaOffset) % Antenna.DEG_IN_CIRCLE;
	}
	
	public boolean isAntennOffsetZero() {
		return ( this.antennaOffset == 0 ) ;
	}
	
	private void determineDirection(double angle) {
		
		// Determine the direction selected based on the angle, a heading relative to the array.
		// Round the angle to the nearest segment.
		int dirIndex = (int) (Antenna.DEG_IN_CIRCLE - this.segmentDegreesAdjust + angle + (this.segmentDegrees/2)) / this.segmentDegrees;
		// Cap the direction index to the maximum number of directions.
		if ( dirIndex >= this.numberOfDirections) {
			// Removes the extra full turn, so 10 becomes index 2, east, snapped to 90 degrees.
			dirIndex %= this.numberOfDirections ;
		}
		// Set the actual antenna selected direction. (includes segment adjustment)
		this.antennaDirectionSelected = this.segmentDegrees * dirIndex + this.segmentDegreesAdjust;
		// Each layout has its own table of labels and switch patterns by index; an index missing
		// from the table leaves the previous label and pattern in place.
		switch ( this.antennaType)
		{
			case ELM2:
				switch (dirIndex)
				{
					case 0:
						this.directionSelected = DirectionSelected.NORTH;
						arraySwitchValue = 0x01;
						break;
					case 1:
						this.directionSelected = DirectionSelected.SOUTH;
						arraySwitchValue = 0x02 ;
						break;
					default:
						break;
				}
				break;

			case ELM23:
				switch (dirIndex)
				{
					case 0:
						this.directionSelected = DirectionSelected.NORTH;
						arraySwitchValue = 0x00;
						break;
					case 1:
						this.directionSelected = DirectionSelected.EAST;
						arraySwitchValue = 0x02 ;
						break;
					case 2:
						this.directionSelected = DirectionSelected.SOUTH;
						arraySwitchValue = 0x01 ;
						break;
					case 3:
						this.directionSelected = DirectionSelected.WEST;
						arraySwitchValue = 0x03 ;
						break;
					default:
						break;
				}
				break;

			case ELM3:
				switch (dirIndex)
				{
					case 0:
						this.directionSelected = DirectionSelected.NORTH;
						arraySwitchValue = 0x01;
						break;
					case 1:
						this.directionSelected = DirectionSelected.NORTHEAST;
						arraySwitchValue = 0x0c ;
						break;
					case 2:
						this.directionSelected = DirectionSelected.SOUTHEAST;
						arraySwitchValue = 0x02 ;
						break;
					case 3:
						this.directionSelected = DirectionSelected.SOUTH;
						arraySwitchValue =	0x09 ;
						break;
					case 4:
						this.directionSelected = DirectionSelected.SOUTHWEST;
						arraySwitchValue = 0x04 ;
						break;
					case 5:
						this.directionSelected = DirectionSelected.NORTHWEST;
						arraySwitchValue = 0x0a ;
						break;
					default:
						break;
				}
				break;
				
			// Index 0 is north-east here because of the 45 degree adjust; the patterns run 1, 2, 3
			// and then 0 for north-west.
			case ELM4:
				switch (dirIndex)
				{
					case 0:
						this.directionSelected = DirectionSelected.NORTHEAST;
						arraySwitchValue = 0x1;
						break;
					case 1:
						this.directionSelected = DirectionSelected.SOUTHEAST;
						arraySwitchValue = 0x2 ;
						break;
					case 2:
						this.directionSelected = DirectionSelected.SOUTHWEST;
						arraySwitchValue = 0x3 ;
						break;
					case 3:
						this.directionSelected = DirectionSelected.NORTHWEST;
						arraySwitchValue = 0x0 ;
						break;
					default:
						break;
				}
				break;
				
			case ELM8:
				switch (dirIndex)
				{
					case 0:
						this.directionSelected = DirectionSelected.NORTH;
						arraySwitchValue = 0x01;
						break;
					case 1:
						this.directionSelected = DirectionSelected.NORTHEAST;
						arraySwitchValue = 0x02 ;
						break;
					case 2:
						this.directionSelected = DirectionSelected.EAST;
						arraySwitchValue = 0x04 ;
						break;
					case 3:
						this.directionSelected = DirectionSelected.SOUTHEAST;
						arraySwitchValue = 0x08 ;
						break;
					case 4:
						this.directionSelected = DirectionSelected.SOUTH;
						arraySwitchValue = 0x11 ;
						break;
					case 5:
						this.directionSelected = DirectionSelected.SOUTHWEST;
						arraySwitchValue = 0x12 ;
						break;
					case 6:
						this.directionSelected = DirectionSelected.WEST;
						arraySwitchValue = 0x14 ;
						break;
					case 7:
						this.directionSelected = DirectionSelected.NORTHWEST;
						arraySwitchValue = 0x18 ;
						break;
					default:
						break;
				}
				break;
				
			case ELM48:
				switch (dirIndex)
				{
					case 0:
						this.directionSelected = DirectionSelected.NORTH;
						arraySwitchValue = 0x00;
						break;
					case 1:
						this.directionSelected = DirectionSelected.NORTHEAST;
						arraySwitchValue = 0x04 ;
						break;
					case 2:
						this.directionSelected = DirectionSelected.EAST;
						arraySwitchValue = 0x01 ;
						break;
					case 3:
						this.directionSelected = DirectionSelected.SOUTHEAST;
						arraySwitchValue = 0x05 ;
						break;
					case 4:
						this.directionSelected = DirectionSelected.SOUTH;
						arraySwitchValue = 0x02 ;
						break;
					case 5:
						this.directionSelected = DirectionSelected.SOUTHWEST;
						arraySwitchValue = 0x06 ;
						break;
					case 6:
						this.directionSelected = DirectionSelected.WEST;
						arraySwitchValue = 0x03 ;
						break;
					case 7:
						this.directionSelected = DirectionSelected.NORTHWEST;
						arraySwitchValue = 0x07 ;
						break;
					default:
						break;
				}
				break;
				
			default:
				break;
		}
	}
	
	public void config( AntennaType antennaType ) {
		// Reset before the per-layout settings; 4 Elm replaces both with its first diagonal
		// segment at 45.
		this.directionSelected = DirectionSelected.NORTH;
		this.antennaDirectionSelected = 0;
		this.antennaType = antennaType;
		switch (antennaType) {
			case ELM2:
				antennaType = AntennaType.ELM2;
				this.numberOfElements = 2;
				this.antennaName = this.txtNameOfAntennaType(antennaType);
				this.numberOfDirections = 2;
				this.ioBitMask = 0x03;
				this.segmentDegreesAdjust = 0;
				break;
				
			case ELM23:
				antennaType = AntennaType.ELM23;
				this.numberOfElements = 4;
				this.antennaName = this.txtNameOfAntennaType(antennaType);
				this.numberOfDirections = 4;
				this.ioBitMask = 0x03;
				this.segmentDegreesAdjust = 0;
				break;

			case ELM3:
				antennaType = AntennaType.ELM3;
				this.numberOfElements = 3;
				this.antennaName = this.txtNameOfAntennaType(antennaType);
				this.numberOfDirections = 6;
				this.ioBitMask = 0x0f;
				this.segmentDegreesAdjust = 0;
				break;
				
			case ELM4:
				antennaType = AntennaType.ELM4;
				this.numberOfElements = 4;
				this.antennaName = this.txtNameOfAntennaType(antennaType);
				this.numberOfDirections = 4;
				this.ioBitMask = 0x03;
				this.directionSelected = DirectionSelected.NORTHEAST;
				this.segmentDegreesAdjust = 45;		
				this.antennaDirectionSelected = segmentDegreesAdjust;
				break;
				
			case ELM8:
				antennaType = AntennaType.ELM8;
				this.numberOfElements = 8;
				this.antennaName = this.txtNameOfAntennaType(antennaType);
				this.numberOfDirections = 8;
				this.ioBitMask = 0x1f;
				this.segmentDegreesAdjust = 0;
				break;

			case ELM48:
				antennaType = AntennaType.ELM48;
				this.numberOfElements = 8;
				this.antennaName = this.txtNameOfAntennaType(antennaType);
				this.numberOfDirections = 8;
				this.ioBitMask = 0x07;
				this.segmentDegreesAdjust = 0;
				break;
				
			default:
				break;
		}
		// Must follow the switch, since it divides by the direction count just set.
		// determineDirection then fills arraySwitchValue for the starting heading. The force-on
		// mask is kept, and getArraySwitchValue masks it against the new ioBitMask.
		this.segmentDegrees = Antenna.DEG_IN_CIRCLE / this.numberOfDirections;
		determineDirection(this.antennaDirectionSelected);        // Select the default direction
	}
	
	public AntennaType getAntennaType() {
		return this.antennaType;
	}

	public String getAntennaName() {
		return this.antennaName;
	}
	public int getAntennaElements() {
		return this.numberOfElements;
	}
	
	public int getNumberOfDirections() {
		return this.numberOfDirections;
	}
	
	public int getSegmentDegreesAdjust() {
		return segmentDegreesAdjust;
	}
	
	public DirectionSelected getDirectionSelected() {
		return this.directionSelected;
	}
	
	public int getAntennaDirectionSelected() {
		return this.antennaDirectionSelected;
	}
	
	public void setAntennaDirectionSelected(int dir) {
		// The stored value is replaced by determineDirection with the snapped angle, so 100 on an
		// 8-direction layout with no offset ends as 90.
		this.antennaDirectionSelected = dir;
		this.determineDirection(dir);
	}
	
	public String getAntennaDirection() {
		
		String direction = "";
		
		// Short label of the snapped direction, without the offset; getAntennaAdjustedDirection
		// gives the label with it.
		switch (this.directionSelected)
		{
			case NORTH:
				direction = "N";
				break;
			case NORTHEAST:
				direction = "NE";
				break;
			case EAST:
				direction = "E";
				break;
			case SOUTHEAST:
				direction = "SE";
				break;
			case SOUTH:
				direction = "S";
				break;
			case SOUTHWEST:
				direction = "SW";
				break;
			case WEST:
				direction = "W";
				break;
			case NORTHWEST:
				direction = "NW";
				break;
			default:
				break;
		}
		return direction;
	}
	
	public String getAntennaAdjustedDirection() {
		// Sixteen-point compass names; the last entry wraps back to north.
		String[] adjDirName = {"N","NNE","NE","ENE","E","ESE","SE","SSE","S","SSW","SW","WSW","W","WNW","NW","NNW","N"};
		// The heading with offset, 0 to 359 after the integer modulo, is divided by the 22.5
		// degree width of a sixteen-point sector and rounded. E.g. 350 gives 15.56, which rounds
		// to 16, the wrap-around N entry.
		int dirIdx = (int) Math.round ( ((Antenna.DEG_IN_CIRCLE + this.antennaDirectionSelected + this.antennaOffset ) % Antenna.DEG_IN_CIRCLE) / 22.5);
		return adjDirName[dirIdx];
	}
	
	
	/**
	 * Takes the full screen width and height and keeps half of each.
	 */
	public void setScreenCenter(int screenX, int screenY) {
		// Record the center of the image to determine direction from touch.
		centerX = screenX/2;
		centerY = screenY/2;
	}
	
	public int setAntennaDirection( int screenX, int screenY) {
		// The screen point touched.
		int x = screenX - centerX;
		// Flipped so y grows upward, since screen rows grow downward.
		int y = centerY - screenY;
		
		//Calculate the angle from the arc tan of the x,y coordinates.
		double angle = Math.toDegrees(Math.atan2(x, y));
		//Convert to zero based heading, 0-360.
		if(angle < 0){
				// Equal to 360 plus angle, so -90 becomes 270.
				angle = Antenna.DEG_IN_CIRCLE + angle;
		}
		//Adjust for the antenna offset and set the antenna direction.
		determineDirection(angle - this.antennaOffset);

		// Always returns 1.
		return 1;
		
	}
	public void rotateDirection( RotateDirection direction) 
	{
		int newDirection;
		if (direction == RotateDirection.ClockWise) {
			// May pass 360; the modulo in determineDirection wraps it.
			newDirection = this.antennaDirectionSelected + this.segmentDegrees;
		} else {
			// Dropping below zero adds a full turn. E.g. 4 Elm at 45 with no offset goes to 315,
			// which determineDirection snaps to index 3, north-west.
			if ( this.antennaDirectionSelected - this.segmentDegrees < 0 ) {
				newDirection = this.antennaDirectionSelected + Antenna.DEG_IN_CIRCLE - this.segmentDegrees;
			} else {
				newDirection = this.antennaDirectionSelected - this.segmentDegrees;
			}
		}
		determineDirection( newDirection);
	}
}
