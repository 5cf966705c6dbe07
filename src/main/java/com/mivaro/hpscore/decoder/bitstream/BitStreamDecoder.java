/*
 * Decodes a string from a run of bits held in a BitMatrix, read as a one-dimensional stream. The
 * stream switches among numeric, alphanumeric and mixed modes, whose current mode and read
 * position live in bitSource. decodeBits dispatches to the segment decoder for the current mode;
 * each segment decoder appends characters to the shared result buffer and changes mode when it
 * meets a terminator, padding or end pattern. decodeText calls decodeSegment again and again,
 * carrying a leftover digit into the next segment, runs each segment's text through CharsetMapper,
 * and stops once the position no longer moves.
 */
package com.mivaro.hpscore.decoder.bitstream;

import com.mivaro.hpscore.FormatException;
import com.mivaro.hpscore.common.BitMatrix;

import lombok.SneakyThrows;

public final class BitStreamDecoder
{
    /**
     * Bits are addressed by a single index from 0 to getSize() minus one.
     */
    private final BitMatrix source;
    /**
     * Holds the read position and current mode that every segment decoder reads and moves.
     */
    private final BitSource bitSource;
    /**
     * Shared by the segment decoders; decodeSegment clears and reseeds it before each segment.
     */
    private final StringBuilder result;

    BitStreamDecoder(BitMatrix source)
    {
        this.bitSource = new BitSource();
        this.result = new StringBuilder();
        this.source = source;
    }

    /**
     * Keeps decoding in the current mode until a segment reports it finished or a pass leaves the
     * position unchanged, which stops the loop on bits no mode can read. Mode changes made inside
     * a segment decoder take effect on the next pass, and the returned result may hold no segment
     * when the loop stops unfinished.
     */
    private DecodeResult decodeBits()
    {
        DecodeResult decodeResult;
        int previousPosition;
        boolean end;
        do
        {
            previousPosition = bitSource.getPosition();

            if (bitSource.isAlpha())
            {
                decodeResult = decodeAlphanumericSegment();
                end = decodeResult.isFinished();
            } else if (bitSource.isMixed())
            {
                decodeResult = decodeMixedSegment();
                end = decodeResult.isFinished();
            } else
            {
                decodeResult = decodeNumericSegment();
                end = decodeResult.isFinished();
            }

            // When end is true, continue still leaves through the loop test; only a stalled,
            // unfinished pass reaches break.
            if ((previousPosition != bitSource.getPosition()) || (end))
            {
                continue;
            } else
            {
                break;
            }
        } while (!end);
        return decodeResult;
    }

    // Reads two digits packed in 7 bits, or a single digit in 4 bits near the end; 10 marks an end digit
    private BlockInfo readBlockInfo(int currentPosition)
    {
        // With fewer than 7 bits left, a 4-bit value v gives first digit v-1 and an end second
        // digit, and 0 gives two end digits; both cases move the position to the end of the data.
        if (currentPosition + 7 > source.getSize())
        {
            int remainingBits = readBits(currentPosition, 4);
            if (remainingBits == 0)
            {
                return new BlockInfo(source.getSize(), 10, 10);
            } else
            {
                return new BlockInfo(source.getSize(), remainingBits - 1, 10);
            }
        } else
        {
            // Seven bits hold 8 plus 11 times the first digit plus the second. Example: 0011000 is
            // 24, 24-8 is 16, giving digits 1 and 5.
            int bitsUntiled7th = readBits(currentPosition, 7) - 8;
            int numBlocks = bitsUntiled7th / 11;
            int remainingBits = bitsUntiled7th % 11;
            return new BlockInfo(currentPosition + 7, numBlocks, remainingBits);
        }
    }

    /**
     * Appends digit pairs while the bits look numeric. An end first digit finishes the segment and
     * keeps a non-end second digit as the remaining value for the next segment instead of
     * appending it; an end second digit finishes after the first digit is appended.
     */
    private DecodeResult decodeNumericSegment()
    {
        BlockInfo blocInfo;
        DecodedSegment decodedSegment;
        int position;

        while (this.isNumericStart(this.bitSource.getPosition()))
        {
            blocInfo = this.readBlockInfo(this.bitSource.getPosition());
            this.bitSource.setPosition(blocInfo.getNewPosition());
            if (blocInfo.isFirstDigitEnd())
            {
                position = this.bitSource.getPosition();
                if (blocInfo.isSecondDigitEnd())
                {
                    decodedSegment = new DecodedSegment(position, this.result.toString());
                } else
                {
                    decodedSegment = new DecodedSegment(position, this.result.toString(), blocInfo.getSecondDigit());
                }
                return new DecodeResult(decodedSegment, true);
            }
            this.result.append(blocInfo.getFirstDigit());
            if (blocInfo.isSecondDigitEnd())
            {
                decodedSegment = new DecodedSegment(this.bitSource.getPosition(), this.result.toString());
                return new DecodeResult(decodedSegment, true);
            }
            this.result.append(blocInfo.getSecondDigit());
        }
        // When the digits stop at a run of up to four zero bits, the mode becomes alphanumeric and
        // 4 bits are skipped.
        if (isPaddingRun(this.bitSource.getPosition()))
        {
            this.bitSource.setAlpha();
            this.bitSource.incrementPosition(4);
        }
        return new DecodeResult(false);
    }

    // Matches the bit pattern 00100 (possibly cut off at the end of the data)
    private boolean isAlphanumericEnd(int position)
    {
        // No bits left means no match.
        if (position + 1 > this.source.getSize())
        {
            return false;
        }
        // Bits past the end are not checked, so with two bits left a 00 tail counts as a match.
        for (int i = 0; i < 5; i++)
        {
            if (i + position >= this.source.getSize())
            {
                break;
            }

            if (i == 2)
            {
                if (!this.source.get(position + 2))
                {
                    return false;
                }
            } else
            {
                if (this.source.get(i + position))
                {
                    return false;
                }
            }
        }
        return true;
    }

    // Matches up to four zero bits
    private boolean isPaddingRun(int position)
    {
        if (position + 1 > source.getSize())
        {
            return false;
        }
        // Stops at the end of the data, so three trailing zero bits still match; at least one bit
        // must remain.
        for (int i = 0; i < 4; i++)
        {
            if (position + i >= source.getSize())
            {
                break;
            }
            if (source.get(position + i))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts a 5-bit value from 5 to 15 (a digit or '$') or else a 6-bit value from 16 to 62,
     * needing 5 or 6 bits left respectively.
     */
    private boolean isAlphanumericStart(int position)
    {
        if (position + 5 > this.source.getSize())
        {
            return false;
        }
        int firstFiveBits = this.readBits(position, 5);
        if (firstFiveBits >= 5 && firstFiveBits < 16)
        {
            return true;
        }
        if (position + 6 > this.source.getSize())
        {
            return false;
        }
        int firstSixBits = this.readBits(position, 6);
        return firstSixBits >= 16 && firstSixBits < 63;
    }

    /**
     * Tries widths 5, 7 and 8 in turn, with the ranges readMixedChar decodes: 5 to 15, 64 to 115
     * and 232 to 252; each wider test needs that many bits left.
     */
    private boolean isMixedStart(int position)
    {
        if (position + 5 > this.source.getSize())
        {
            return false;
        }
        int firstFiveBits = this.readBits(position, 5);
        if (firstFiveBits >= 5 && firstFiveBits < 16)
        {
            return true;
        }
        if (position + 7 > this.source.getSize())
        {
            return false;
        }
        int firstSevenBits = this.readBits(position, 7);
        if (firstSevenBits >= 64 && firstSevenBits < 116)
        {
            return true;
        }
        if (position + 8 > this.source.getSize())
        {
            return false;
        }
        int firstEightBits = this.readBits(position, 8);
        return firstEightBits >= 232 && firstEightBits < 253;
    }

    /**
     * Under 7 bits left, any 4 remaining bits count as numeric, matching the short form in
     * readBlockInfo; otherwise a value starts only if one of the first four bits is set, so 0000
     * is not numeric.
     */
    private boolean isNumericStart(int position)
    {
        if (position + 7 > this.source.getSize())
        {
            return position + 4 <= this.source.getSize();
        }
        for (int i = position; i < position + 3; i++)
        {
            if (this.source.get(i))
            {
                return true;
            }
        }
        return this.source.get(position + 3);
    }

    /**
     * Appends each segment's mapped text to prefix and returns all of prefix, including what the
     * caller put there; null mapped text is skipped. A leftover digit from one segment becomes the
     * text seed of the next, and the loop ends when a segment leaves the position where it
     * started.
     */
    String decodeText(StringBuilder prefix, int initialSegment)
    {
        String dataSegmentText = null;
        int segment = initialSegment;

        while (true)
        {
            DecodedSegment decodedSegment = decodeSegment(segment, dataSegmentText);
            String data = CharsetMapper.map(decodedSegment.getText());
            if (data != null)
            {
                prefix.append(data);
            }

            if (decodedSegment.hasRemainingValue())
            {
                dataSegmentText = String.valueOf(decodedSegment.getRemainingValue());
            } else
            {
                dataSegmentText = null;
            }

            if (segment == decodedSegment.getNewPosition())
            {
                break;
            }

            segment = decodedSegment.getNewPosition();
        }

        return prefix.toString();
    }

    /**
     * Appends mixed-mode characters while they are recognised. Three zero bits then switch to
     * numeric mode after skipping them; otherwise an 00100 pattern switches to alphanumeric,
     * skipping 5 bits or jumping to the end of the data when no more remain.
     */
    private DecodeResult decodeMixedSegment()
    {
        while (isMixedStart(this.bitSource.getPosition()))
        {
            DecodedChar decodedChar = this.readMixedChar(this.bitSource.getPosition());
            this.bitSource.setPosition(decodedChar.getNewPosition());

            if (decodedChar.isEnd())
            {
                DecodedSegment decodedSegment = new DecodedSegment(this.bitSource.getPosition(), this.result.toString());
                return new DecodeResult(decodedSegment, true);
            }
            this.result.append(decodedChar.getValue());
        }
        if (isTerminator(bitSource.getPosition()))
        {
            this.bitSource.incrementPosition(3);
            this.bitSource.setNumeric();
        } else if (isAlphanumericEnd(this.bitSource.getPosition()))
        {
            if (this.bitSource.getPosition() + 5 < this.source.getSize())
            {
                this.bitSource.incrementPosition(5);
            } else
            {
                this.bitSource.setPosition(this.source.getSize());
            }
            this.bitSource.setAlpha();
        }

        return new DecodeResult(false);
    }

    int readBits(int position, int bitsToRead)
    {
        return readBits(this.source, position, bitsToRead);
    }

    // Reads bitsToRead bits starting at position as a big-endian number
    static int readBits(BitMatrix source, int position, int bitsToRead)
    {
        int result = 0;
        for (int i = 0; i < bitsToRead; i++)
        {
            if (source.get(position + i))
            {
                // Example: bits 1, 0, 1 with bitsToRead 3 set shifts 2 and 0, giving 5.
                result |= 1 << bitsToRead - i - 1;
            }
        }
        return result;
    }

    /**
     * Clears the shared buffer and seeds it with the carried-over text, so a segment's text starts
     * with the previous leftover digit. decodeBits may end without a segment, in which case the
     * buffer and position are returned as they stand, with no remaining value.
     */
    DecodedSegment decodeSegment(int position, String dataSegmentText)
    {
        this.result.setLength(0);
        if (dataSegmentText != null)
        {
            this.result.append(dataSegmentText);
        }
        this.bitSource.setPosition(position);
        DecodedSegment decodedSegment = decodeBits().getDecodedSegment();
        if (decodedSegment != null && decodedSegment.hasRemainingValue())
        {
            return new DecodedSegment(bitSource.getPosition(), result.toString(), decodedSegment.getRemainingValue());
        }

        return new DecodedSegment(bitSource.getPosition(), result.toString());

    }

    @SneakyThrows
    private DecodedChar readMixedChar(int position)
    {
        int firstFiveBits = readBits(position, 5);
        if (firstFiveBits == 15)
        {
            return new DecodedChar(position + 5, '$');
        }

        if ((firstFiveBits >= 5) && (firstFiveBits < 15))
        {
            return new DecodedChar(position + 5, (char)(48 + firstFiveBits - 5));
        }

        int firstSevenBits = readBits(position, 7);
        if ((firstSevenBits >= 64) && (firstSevenBits < 90))
        {
            return new DecodedChar(position + 7, (char)(firstSevenBits + 1));
        }
        if ((firstSevenBits >= 90) && (firstSevenBits < 116))
        {
            return new DecodedChar(position + 7, (char)(firstSevenBits + 7));
        }
        int firstEightBits = readBits(position, 8);
        char value;
        switch (firstEightBits)
        {
            case 232:
                value = '!';
                break;
            case 233:
                value = '"';
                break;
            case 234:
                value = '%';
                break;
            case 235:
                value = '&';
                break;
            case 236:
                value = '\'';
                break;
            case 237:
                value = '(';
                break;
            case 238:
                value = ')';
                break;
            case 239:
                value = '*';
                break;
            case 240:
                value = '+';
                break;
            case 241:
                value = ',';
                break;
            case 242:
                value = '-';
                break;
            case 243:
                value = '.';
                break;
            case 244:
                value = '/';
                break;
            case 245:
                value = ':';
                break;
            case 246:
                value = ';';
                break;
            case 247:
                value = '<';
                break;
            case 248:
                value = '=';
                break;
            case 249:
                value = '>';
                break;
            case 250:
                value = '?';
                break;
            case 251:
                value = '_';
                break;
            case 252:
                value = ' ';
                break;
            default:
                throw FormatException.getFormatInstance();
        }

        return new DecodedChar(position + 8, value);
    }

    /**
     * Mirrors decodeMixedSegment, but the 00100 pattern switches to mixed mode, so the two letter
     * modes hand over to each other and 000 returns either one to numeric.
     */
    private DecodeResult decodeAlphanumericSegment()
    {

        while (this.isAlphanumericStart(this.bitSource.getPosition()))
        {
            DecodedChar decodedChar = this.readAlphanumericChar(this.bitSource.getPosition());
            this.bitSource.setPosition(decodedChar.getNewPosition());

            if (decodedChar.isEnd())
            {
                DecodedSegment decodedSegment = new DecodedSegment(this.bitSource.getPosition(), this.result.toString());
                return new DecodeResult(decodedSegment, true);
            }
            this.result.append(decodedChar.getValue());
        }

        if (this.isTerminator(this.bitSource.getPosition()))
        {
            this.bitSource.incrementPosition(3);
            this.bitSource.setNumeric();
        } else if (this.isAlphanumericEnd(this.bitSource.getPosition()))
        {
            if (this.bitSource.getPosition() + 5 < this.source.getSize())
            {
                this.bitSource.incrementPosition(5);
            } else
            {
                this.bitSource.setPosition(this.source.getSize());
            }
            this.bitSource.setMixed();
        }
        return new DecodeResult(false);
    }

    // Matches three zero bits
    private boolean isTerminator(int position)
    {
        // Needs three bits left; a shorter tail never counts as a terminator.
        if (position + 3 > this.source.getSize())
        {
            return false;
        }
        for (int i = position; i < position + 3; i++)
        {
            if (this.source.get(i))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Shares the 5-bit digit and '$' codes with mixed mode; 6-bit 32 to 57 give 'A' to 'Z' (33+32
     * is 65), 58 to 62 give punctuation, and any other value throws IllegalStateException.
     */
    private DecodedChar readAlphanumericChar(int position)
    {
        int firstFiveBits = readBits(position, 5);
        if (firstFiveBits == 15)
        {
            return new DecodedChar(position + 5, '$');
        }
        if ((firstFiveBits >= 5) && (firstFiveBits < 15))
        {
            return new DecodedChar(position + 5, (char)(48 + (firstFiveBits - 5)));
        }

        int firstSixBits = readBits(position, 6);
        if ((firstSixBits >= 32) && (firstSixBits < 58))
        {
            return new DecodedChar(position + 6, (char)(33 + firstSixBits));
        }
        char value;
        switch (firstSixBits)
        {
            case 58:
                value = '*';
                break;
            case 59:
                value = ',';
                break;
            case 60:
                value = '-';
                break;
            case 61:
                value = '.';
                break;
            case 62:
                value = '/';
                break;
            default:
                throw new IllegalStateException("Decoding invalid alphanumeric value: " + firstSixBits);
        }

        return new DecodedChar(position + 6, value);
    }
}
