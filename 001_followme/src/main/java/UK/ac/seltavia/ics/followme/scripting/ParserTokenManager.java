/*
 * Splits the characters of an ASCII_CharStream into Token objects for the scripting parser, one
 * per getNextToken call. getNextToken skips leading blanks and first runs a chain of literal
 * matchers, jjMoveStringLiteralDfa0_0 through Dfa7_0, that follow fixed images such as keywords
 * and operators one character at a time. When no fixed image can be extended, jjStartNfa_0 and
 * jjMoveNfa_0 take over to match free-form kinds such as quoted text and comments. Both stages
 * record the best match found so far in jjmatchedKind and jjmatchedPos. getNextToken then pushes
 * back any characters read past that match and either builds a token, skips the kind, or throws
 * TokenMgrError.
 */
package UK.ac.seltavia.ics.followme.scripting;

import java.io.IOException;

/**
 * Holds mutable matching state (curChar, the state sets and the match fields), so one instance
 * serves one stream at a time and its methods must be driven through getNextToken.
 */
public class ParserTokenManager implements ParserConstants {

    /**
     * Called when literal matching stops after position pos; it picks the automaton state in which
     * jjMoveNfa_0 continues and may record kind 29 as a fallback match, returning -1 when no
     * free-form kind can continue.
     */
    private final int jjStopStringLiteralDfa_0(int pos, long active0, long active1) {
        switch (pos) {
            case 0:
                // The mask has bits 8 through 26 set, the kinds whose images are words in
                // jjstrLiteralImages. A lone letter that starts one of them, e.g. "b" for "break",
                // becomes a kind-29 match at position 0 and continues in state 22.
                if ((active0 & 134217472L) != 0L) {
                    this.jjmatchedKind = 29;
                    return 22;
                }
                // This mask holds the bits of kind 45 ("/") and kind 34 ("/="). After a bare '/',
                // scanning resumes in state 24, which looks for a second '/' or '*', and kind 45
                // stays the recorded match.
                if ((active0 & 35201551958016L) != 0L) {
                    return 24;
                }
                return -1;
            case 1:
                // Candidates whose bit is in the first mask already ended here as complete words
                // ("if" and "in" at this length) and already set their own kind, so only the state
                // is returned.
                if ((active0 & 49152) != 0) {
                    return 22;
                }
                if ((active0 & 134168320) != 0) {
                    // The kind-29 fallback is only written when nothing has yet been recorded at
                    // this same position, so a match already stored at position 1 is kept.
                    if (this.jjmatchedPos != 1) {
                        this.jjmatchedKind = 29;
                        this.jjmatchedPos = 1;
                    }
                    return 22;
                }
                return -1;
            case 2:
                if ((active0 & 1118208) != 0) {
                    return 22;
                }
                if ((active0 & 133050112) != 0) {
                    if (this.jjmatchedPos != 2) {
                        this.jjmatchedKind = 29;
                        this.jjmatchedPos = 2;
                    }
                    return 22;
                }
                return -1;
            case 3:
                // From this length on, any surviving word prefix overwrites the recorded match
                // with kind 29 at this position without checking what was there before.
                if ((active0 & 61081600) != 0) {
                    return 22;
                }
                if ((active0 & 71968512) != 0) {
                    this.jjmatchedKind = 29;
                    this.jjmatchedPos = 3;
                    return 22;
                }
                return -1;
            case 4:
                if ((active0 & 71303424) != 0) {
                    return 22;
                }
                if ((active0 & 665088) != 0) {
                    this.jjmatchedKind = 29;
                    this.jjmatchedPos = 4;
                    return 22;
                }
                return -1;
            case 5:
                if ((active0 & 656384) != 0) {
                    return 22;
                }
                if ((active0 & 8704) != 0) {
                    this.jjmatchedKind = 29;
                    this.jjmatchedPos = 5;
                    return 22;
                }
                return -1;
            case 6:
                if ((active0 & 8704) != 0) {
                    this.jjmatchedKind = 29;
                    this.jjmatchedPos = 6;
                    return 22;
                }
                return -1;
            default:
                return -1;
        }
    }

    /**
     * Moves from literal matching to the automaton: the state comes from jjStopStringLiteralDfa_0,
     * and scanning resumes at pos + 1 with the character that broke the literal still in curChar.
     */
    private final int jjStartNfa_0(int pos, long active0, long active1) {
        return this.jjMoveNfa_0(this.jjStopStringLiteralDfa_0(pos, active0, active1), pos + 1);
    }

    /**
     * Records a finished fixed-image match and returns pos + 1, the number of characters consumed,
     * which getNextToken compares with jjmatchedPos to decide how much to back up.
     */
    private final int jjStopAtPos(int pos, int kind) {
        this.jjmatchedKind = kind;
        this.jjmatchedPos = pos;
        return pos + 1;
    }

    /**
     * Used when a word literal completes: it records the word's kind, reads one more character and
     * lets state 22 try to extend the run. A longer kind-29 match found there replaces the word's
     * kind, because jjMoveNfa_0 always overwrites jjmatchedKind at the later position.
     */
    private final int jjStartNfaWithStates_0(int pos, int kind, int state) {
        this.jjmatchedKind = kind;
        this.jjmatchedPos = pos;
        try {
            this.curChar = this.input_stream.readChar();
        } catch (IOException e) {
            // At end of input the word stands as matched, and pos + 1 characters have been
            // consumed.
            return pos + 1;
        }
        return this.jjMoveNfa_0(state, pos + 1);
    }

    /**
     * Dispatches on the first character of a token. For characters that are only a prefix of
     * longer operators, it records the one-character kind first so that it survives if the next
     * character does not extend it.
     */
    private final int jjMoveStringLiteralDfa0_0() {
        switch (this.curChar) {
            case '!':
                this.jjmatchedKind = 61;
                // Each second argument is a bit set over kinds 0 to 63 and the third over kinds 64
                // and up; a set bit k keeps the literal of kind k alive as a candidate.
                return this.jjMoveStringLiteralDfa1_0(36028797018963968L, 0);
            case '%':
                this.jjmatchedKind = 46;
                return this.jjMoveStringLiteralDfa1_0(34359738368L, 0);
            case '&':
                this.jjmatchedKind = 68;
                return this.jjMoveStringLiteralDfa1_0(2199023255552L, 128);
            case '(':
                // Characters that start no longer literal finish a one-character token
                // immediately, at position 0.
                return this.jjStopAtPos(0, 62);
            case ')':
                return this.jjStopAtPos(0, 63);
            case '*':
                this.jjmatchedKind = 44;
                return this.jjMoveStringLiteralDfa1_0(8589934592L, 0);
            case '+':
                this.jjmatchedKind = 58;
                return this.jjMoveStringLiteralDfa1_0(72057662757404672L, 0);
            case ',':
                return this.jjStopAtPos(0, 64);
            case '-':
                this.jjmatchedKind = 59;
                return this.jjMoveStringLiteralDfa1_0(144115325514809344L, 0);
            case '.':
                return this.jjStopAtPos(0, 67);
            case '/':
                this.jjmatchedKind = 45;
                return this.jjMoveStringLiteralDfa1_0(17179869184L, 0);
            case ':':
                return this.jjStopAtPos(0, 74);
            case ';':
                return this.jjStopAtPos(0, 77);
            case '<':
                this.jjmatchedKind = 50;
                return this.jjMoveStringLiteralDfa1_0(4644611993632768L, 0);
            case '=':
                this.jjmatchedKind = 32;
                return this.jjMoveStringLiteralDfa1_0(18014398509481984L, 0);
            case '>':
                this.jjmatchedKind = 51;
                return this.jjMoveStringLiteralDfa1_0(9853273452314624L, 0);
            case '?':
                return this.jjStopAtPos(0, 73);
            case '[':
                return this.jjStopAtPos(0, 65);
            case ']':
                return this.jjStopAtPos(0, 66);
            case '^':
                this.jjmatchedKind = 69;
                return this.jjMoveStringLiteralDfa1_0(4398046511104L, 0);
            // Letters only start candidates and record no kind, since none of these images is one
            // character long.
            case 'b':
                return this.jjMoveStringLiteralDfa1_0(256, 0);
            case 'c':
                return this.jjMoveStringLiteralDfa1_0(512, 0);
            case 'd':
                return this.jjMoveStringLiteralDfa1_0(1024, 0);
            case 'e':
                return this.jjMoveStringLiteralDfa1_0(2048, 0);
            case 'f':
                // 67121152 is the sum of the bits for kinds 12 ("for"), 13 ("function") and 26
                // ("false"), the three candidates that start with 'f'.
                return this.jjMoveStringLiteralDfa1_0(67121152, 0);
            case 'i':
                return this.jjMoveStringLiteralDfa1_0(49152, 0);
            case 'n':
                return this.jjMoveStringLiteralDfa1_0(16842752, 0);
            case 'r':
                return this.jjMoveStringLiteralDfa1_0(131072, 0);
            case 't':
                return this.jjMoveStringLiteralDfa1_0(34340864, 0);
            case 'v':
                return this.jjMoveStringLiteralDfa1_0(3145728, 0);
            case 'w':
                return this.jjMoveStringLiteralDfa1_0(12582912, 0);
            case '{':
                return this.jjStopAtPos(0, 75);
            case '|':
                this.jjmatchedKind = 70;
                return this.jjMoveStringLiteralDfa1_0(8796093022208L, 256);
            case '}':
                return this.jjStopAtPos(0, 76);
            case '~':
                return this.jjStopAtPos(0, 60);
            default:
                // Any other first character goes straight to start state 3 of the automaton at
                // position 0.
                return this.jjMoveNfa_0(3, 0);
        }
    }

    /**
     * Matches the second character. Each case either finishes a two-character literal when its bit
     * is still among the candidates, or passes the subset of candidates that the character allows
     * on to the next stage.
     */
    private final int jjMoveStringLiteralDfa1_0(long active0, long active1) {
        try {
            this.curChar = this.input_stream.readChar();
        } catch (IOException e) {
            // At end of input the return value is ignored: only the fallback kind that
            // jjStopStringLiteralDfa_0 may record matters, together with any kind set in
            // jjMoveStringLiteralDfa0_0, and one character counts as consumed.
            this.jjStopStringLiteralDfa_0(0, active0, active1);
            return 1;
        }
        switch (this.curChar) {
            case '&':
                if ((active1 & 128) != 0) {
                    return this.jjStopAtPos(1, 71);
                }
                break;
            case '+':
                if ((active0 & 72057594037927936L) != 0) {
                    return this.jjStopAtPos(1, 56);
                }
                break;
            case '-':
                if ((active0 & 144115188075855872L) != 0) {
                    return this.jjStopAtPos(1, 57);
                }
                break;
            case '<':
                if ((active0 & 140737488355328L) != 0) {
                    this.jjmatchedKind = 47;
                    this.jjmatchedPos = 1;
                }
                // The two-character kind 47 is recorded before looking further, so that "<<"
                // followed by anything other than '=' still yields kind 47 after backing up.
                return this.jjMoveStringLiteralDfa2_0(active0, 274877906944L, active1, 0);
            case '=':
                if ((active0 & 8589934592L) != 0) {
                    return this.jjStopAtPos(1, 33);
                }
                if ((active0 & 17179869184L) != 0) {
                    return this.jjStopAtPos(1, 34);
                }
                if ((active0 & 34359738368L) != 0) {
                    return this.jjStopAtPos(1, 35);
                }
                if ((active0 & 68719476736L) != 0) {
                    return this.jjStopAtPos(1, 36);
                }
                if ((active0 & 137438953472L) != 0) {
                    return this.jjStopAtPos(1, 37);
                }
                if ((active0 & 2199023255552L) != 0) {
                    return this.jjStopAtPos(1, 41);
                }
                if ((active0 & 4398046511104L) != 0) {
                    return this.jjStopAtPos(1, 42);
                }
                if ((active0 & 8796093022208L) != 0) {
                    return this.jjStopAtPos(1, 43);
                }
                if ((active0 & 4503599627370496L) != 0) {
                    return this.jjStopAtPos(1, 52);
                }
                if ((active0 & 9007199254740992L) != 0) {
                    return this.jjStopAtPos(1, 53);
                }
                if ((active0 & 18014398509481984L) != 0) {
                    return this.jjStopAtPos(1, 54);
                }
                if ((active0 & 36028797018963968L) != 0) {
                    return this.jjStopAtPos(1, 55);
                }
                break;
            case '>':
                if ((active0 & 281474976710656L) != 0) {
                    this.jjmatchedKind = 48;
                    this.jjmatchedPos = 1;
                }
                return this.jjMoveStringLiteralDfa2_0(active0, 564599220862976L, active1, 0);
            case 'a':
                // This mask is only a proposal; jjMoveStringLiteralDfa2_0 intersects it with the
                // candidates from the first character, so "ba" leaves none and falls back.
                return this.jjMoveStringLiteralDfa2_0(active0, 68157440, active1, 0);
            case 'e':
                return this.jjMoveStringLiteralDfa2_0(active0, 197632, active1, 0);
            case 'f':
                if ((active0 & 16384) != 0) {
                    return this.jjStartNfaWithStates_0(1, 14, 22);
                }
                break;
            case 'h':
                return this.jjMoveStringLiteralDfa2_0(active0, 4456448, active1, 0);
            case 'i':
                return this.jjMoveStringLiteralDfa2_0(active0, 8388608, active1, 0);
            case 'l':
                return this.jjMoveStringLiteralDfa2_0(active0, 2048, active1, 0);
            case 'n':
                if ((active0 & 32768) != 0) {
                    return this.jjStartNfaWithStates_0(1, 15, 22);
                }
                break;
            case 'o':
                return this.jjMoveStringLiteralDfa2_0(active0, 2101760, active1, 0);
            case 'r':
                return this.jjMoveStringLiteralDfa2_0(active0, 33554688, active1, 0);
            case 'u':
                return this.jjMoveStringLiteralDfa2_0(active0, 16785408, active1, 0);
            case 'y':
                return this.jjMoveStringLiteralDfa2_0(active0, 524288, active1, 0);
            case '|':
                if ((active1 & 256) != 0) {
                    return this.jjStopAtPos(1, 72);
                }
                break;
            default:
                break;
        }
        // No case finished or extended a literal, so the automaton takes over with the first
        // character treated as the end of literal matching.
        return this.jjStartNfa_0(0, active0, active1);
    }

    /**
     * old0 and old1 are the candidates after the previous character, while active0 and active1 are
     * those the newest character allows. Their intersection decides whether literal matching goes
     * on.
     */
    private final int jjMoveStringLiteralDfa2_0(long old0, long active0, long old1, long active1) {
        // Example: 'f' then 'u' gives 67121152 & 16785408 = 8192, the single bit of "function".
        // For "ba" the result is 256 & 68157440 = 0, so the old set 256 goes back to jjStartNfa_0
        // at position 0 and becomes a kind-29 match.
        if (((active0 &= old0) | (active1 &= old1)) == 0) {
            return this.jjStartNfa_0(0, old0, old1);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch (IOException e) {
            // From here on only kinds below 64 can still be candidates, so the high word is passed
            // as zero.
            this.jjStopStringLiteralDfa_0(1, active0, 0L);
            return 2;
        }
        switch (this.curChar) {
            case '=':
                if ((active0 & 274877906944L) != 0) {
                    return this.jjStopAtPos(2, 38);
                }
                if ((active0 & 549755813888L) != 0) {
                    return this.jjStopAtPos(2, 39);
                }
                break;
            case '>':
                if ((active0 & 562949953421312L) != 0) {
                    this.jjmatchedKind = 49;
                    this.jjmatchedPos = 2;
                }
                return this.jjMoveStringLiteralDfa3_0(active0, 1099511627776L);
            case 'e':
                return this.jjMoveStringLiteralDfa3_0(active0, 256);
            case 'i':
                return this.jjMoveStringLiteralDfa3_0(active0, 6553600);
            case 'l':
                return this.jjMoveStringLiteralDfa3_0(active0, 83887104);
            case 'n':
                return this.jjMoveStringLiteralDfa3_0(active0, 8704);
            case 'p':
                return this.jjMoveStringLiteralDfa3_0(active0, 524288);
            case 'r':
                if ((active0 & 4096) != 0) {
                    return this.jjStartNfaWithStates_0(2, 12, 22);
                }
                if ((active0 & 1048576) != 0) {
                    return this.jjStartNfaWithStates_0(2, 20, 22);
                }
                break;
            case 's':
                return this.jjMoveStringLiteralDfa3_0(active0, 2048);
            case 't':
                return this.jjMoveStringLiteralDfa3_0(active0, 8519680);
            case 'u':
                return this.jjMoveStringLiteralDfa3_0(active0, 33554432);
            case 'w':
                if ((active0 & 65536) != 0) {
                    return this.jjStartNfaWithStates_0(2, 16, 22);
                }
                break;
            default:
                break;
        }
        // The third character continued nothing, so matching falls back with the candidates that
        // survived two characters.
        return this.jjStartNfa_0(1, active0, 0L);
    }

    /**
     * Same scheme as the previous stage, with a single candidate word because every literal longer
     * than three characters has a kind below 64.
     */
    private final int jjMoveStringLiteralDfa3_0(long old0, long active0) {
        if ((active0 &= old0) == 0) {
            return this.jjStartNfa_0(1, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch (IOException e) {
            this.jjStopStringLiteralDfa_0(2, active0, 0L);
            return 3;
        }
        switch (this.curChar) {
            case '=':
                if ((active0 & 1099511627776L) != 0) {
                    // Completes ">>>=" (kind 40); ">>>" itself was already recorded as kind 49
                    // before this call.
                    return this.jjStopAtPos(3, 40);
                }
                break;
            case 'a':
                return this.jjMoveStringLiteralDfa4_0(active0, 256);
            case 'c':
                return this.jjMoveStringLiteralDfa4_0(active0, 8192);
            case 'd':
                if ((active0 & 2097152) != 0) {
                    return this.jjStartNfaWithStates_0(3, 21, 22);
                }
                break;
            case 'e':
                if ((active0 & 2048) != 0) {
                    return this.jjStartNfaWithStates_0(3, 11, 22);
                }
                if ((active0 & 33554432) != 0) {
                    return this.jjStartNfaWithStates_0(3, 25, 22);
                }
                // Both 'e' completions above are tried first; otherwise "de" for "delete" and
                // "type" for "typeof" carry on.
                return this.jjMoveStringLiteralDfa4_0(active0, 525312);
            case 'h':
                if ((active0 & 8388608) != 0) {
                    return this.jjStartNfaWithStates_0(3, 23, 22);
                }
                break;
            case 'l':
                if ((active0 & 16777216) != 0) {
                    return this.jjStartNfaWithStates_0(3, 24, 22);
                }
                return this.jjMoveStringLiteralDfa4_0(active0, 4194304);
            case 's':
                if ((active0 & 262144) != 0) {
                    return this.jjStartNfaWithStates_0(3, 18, 22);
                }
                return this.jjMoveStringLiteralDfa4_0(active0, 67108864);
            case 't':
                return this.jjMoveStringLiteralDfa4_0(active0, 512);
            case 'u':
                return this.jjMoveStringLiteralDfa4_0(active0, 131072);
            default:
                break;
        }
        return this.jjStartNfa_0(2, active0, 0L);
    }

    /**
     * Fourth-position stage for the remaining word candidates; a failed read records the fallback
     * at position 3 and reports four characters consumed.
     */
    private final int jjMoveStringLiteralDfa4_0(long old0, long active0) {
        if ((active0 &= old0) == 0) {
            return this.jjStartNfa_0(2, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch (IOException e) {
            this.jjStopStringLiteralDfa_0(3, active0, 0L);
            return 4;
        }
        switch (this.curChar) {
            case 'e':
                if ((active0 & 4194304) != 0) {
                    return this.jjStartNfaWithStates_0(4, 22, 22);
                }
                if ((active0 & 67108864) != 0) {
                    return this.jjStartNfaWithStates_0(4, 26, 22);
                }
                break;
            case 'i':
                return this.jjMoveStringLiteralDfa5_0(active0, 512);
            case 'k':
                if ((active0 & 256) != 0) {
                    return this.jjStartNfaWithStates_0(4, 8, 22);
                }
                break;
            case 'o':
                return this.jjMoveStringLiteralDfa5_0(active0, 524288);
            case 'r':
                return this.jjMoveStringLiteralDfa5_0(active0, 131072);
            case 't':
                return this.jjMoveStringLiteralDfa5_0(active0, 9216);
            default:
                break;
        }
        return this.jjStartNfa_0(3, active0, 0L);
    }

    /**
     * Fifth-position stage; "return" and "typeof" end here, while "continue" and "function" go on.
     */
    private final int jjMoveStringLiteralDfa5_0(long old0, long active0) {
        if ((active0 &= old0) == 0) {
            return this.jjStartNfa_0(3, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch (IOException e) {
            this.jjStopStringLiteralDfa_0(4, active0, 0L);
            return 5;
        }
        switch (this.curChar) {
            case 'e':
                if ((active0 & 1024) != 0) {
                    return this.jjStartNfaWithStates_0(5, 10, 22);
                }
                break;
            case 'f':
                if ((active0 & 524288) != 0) {
                    return this.jjStartNfaWithStates_0(5, 19, 22);
                }
                break;
            case 'i':
                return this.jjMoveStringLiteralDfa6_0(active0, 8192);
            case 'n':
                if ((active0 & 131072) != 0) {
                    return this.jjStartNfaWithStates_0(5, 17, 22);
                }
                return this.jjMoveStringLiteralDfa6_0(active0, 512);
            default:
                break;
        }
        return this.jjStartNfa_0(4, active0, 0L);
    }

    /**
     * Sixth-position stage, reached only by "continue" and "function".
     */
    private final int jjMoveStringLiteralDfa6_0(long old0, long active0) {
        if ((active0 &= old0) == 0) {
            return this.jjStartNfa_0(4, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch (IOException e) {
            this.jjStopStringLiteralDfa_0(5, active0, 0L);
            return 6;
        }
        switch (this.curChar) {
            case 'o':
                return this.jjMoveStringLiteralDfa7_0(active0, 8192);
            case 'u':
                return this.jjMoveStringLiteralDfa7_0(active0, 512);
            default:
                break;
        }
        return this.jjStartNfa_0(5, active0, 0L);
    }

    /**
     * Last literal stage: 'e' ends "continue" (kind 9) and 'n' ends "function" (kind 13), each
     * handing on to state 22 so that a longer run can still win.
     */
    private final int jjMoveStringLiteralDfa7_0(long old0, long active0) {
        if ((active0 &= old0) == 0) {
            return this.jjStartNfa_0(5, old0, 0L);
        }
        try {
            this.curChar = this.input_stream.readChar();
        } catch (IOException e) {
            this.jjStopStringLiteralDfa_0(6, active0, 0L);
            return 7;
        }
        switch (this.curChar) {
            case 'e':
                if ((active0 & 512) != 0) {
                    return this.jjStartNfaWithStates_0(7, 9, 22);
                }
                break;
            case 'n':
                if ((active0 & 8192) != 0) {
                    return this.jjStartNfaWithStates_0(7, 13, 22);
                }
                break;
            default:
                break;
        }
        return this.jjStartNfa_0(6, active0, 0L);
    }

    /**
     * Adds a state to the next set at most once per round, using jjrounds as a per-state stamp of
     * the last round in which it was added.
     */
    private final void jjCheckNAdd(int state) {
        if (this.jjrounds[state] != this.jjround) {
            this.jjstateSet[this.jjnewStateCnt++] = state;
            this.jjrounds[state] = this.jjround;
        }
    }

    /**
     * Adds jjnextStates[start] through jjnextStates[end] inclusive, without the duplicate check;
     * start equal to end adds one state.
     */
    private final void jjAddStates(int start, int end) {
        do {
            this.jjstateSet[this.jjnewStateCnt++] = jjnextStates[start];
        } while (start++ != end);
    }

    private final void jjCheckNAddTwoStates(int state1, int state2) {
        this.jjCheckNAdd(state1);
        this.jjCheckNAdd(state2);
    }

    /**
     * Inclusive range of jjnextStates entries, each added through the duplicate check.
     */
    private final void jjCheckNAddStates(int start, int end) {
        do {
            this.jjCheckNAdd(jjnextStates[start]);
        } while (start++ != end);
    }

    /**
     * Adds the two consecutive jjnextStates entries from start, with duplicate checks.
     */
    private final void jjCheckNAddStates(int start) {
        this.jjCheckNAdd(jjnextStates[start]);
        this.jjCheckNAdd(jjnextStates[start + 1]);
    }

    /**
     * Lookup for characters of 128 and above, indexed by bits 6 and 7 of the low byte: entries 2
     * and 3 accept every character, while entries 0 and 1 accept none.
     */
    static final long[] jjbitVec0 = {0L, 0L, -1L, -1L};

    /**
     * Runs the state set over the input one character per round, starting at startState with the
     * character already in curChar at position curPos, and returns how many characters were read
     * in all. jjstateSet is used as two halves of 33 entries: one round reads states from one half
     * and writes the next states into the other.
     */
    private final int jjMoveNfa_0(int startState, int curPos) {
        int startsAt = 0;
        // New states of the first round are written from index 33 up while the single start state
        // is read from index 0.
        this.jjnewStateCnt = 33;
        int i = 1;
        this.jjstateSet[0] = startState;
        // Within one round the lowest kind number reached wins; the sentinel means that nothing
        // accepted this character.
        int kind = Integer.MAX_VALUE;
        for (;;) {
            // Advancing the round makes every stamp in jjrounds stale at once; the reset before
            // overflow keeps an old stamp from ever equalling the new round.
            if (++this.jjround == Integer.MAX_VALUE) {
                this.ReInitRounds();
            }
            // Characters below 64 are tested as bits of a single long; the branches below handle
            // 64 to 127 and then higher codes.
            if (this.curChar < 64) {
                long l = 1L << this.curChar;
                do {
                    switch (this.jjstateSet[--i]) {
                        case 3:
                            if ((0x3ff000000000000L & l) != 0L) {
                                if (kind > 27) {
                                    kind = 27;
                                }
                                this.jjCheckNAddTwoStates(0, 1);
                            } else if (this.curChar == 47) {
                                // On '/' (47) this adds states 24 and 27, entries 0 and 1 of
                                // jjnextStates.
                                this.jjAddStates(0, 1);
                            } else if (this.curChar == 39) {
                                // A quote character (39 or 34) opens the states that lead to kind
                                // 28, one group for single and one for double quotes.
                                this.jjCheckNAddStates(2, 4);
                            } else if (this.curChar == 34) {
                                this.jjCheckNAddStates(5, 7);
                            }
                            break;
                        case 0:
                            if ((0x3ff000000000000L & l) == 0L) {
                                break;
                            }
                            if (kind > 27) {
                                kind = 27;
                            }
                            this.jjCheckNAddTwoStates(0, 1);
                            break;
                        case 1:
                            if (this.curChar == 46) {
                                this.jjCheckNAdd(2);
                            }
                            break;
                        case 2:
                            if ((0x3ff000000000000L & l) == 0L) {
                                break;
                            }
                            if (kind > 27) {
                                kind = 27;
                            }
                            this.jjCheckNAdd(2);
                            break;
                        case 4:
                            if ((0xfffffffbffffdbffL & l) != 0L) {
                                this.jjCheckNAddStates(5, 7);
                            }
                            break;
                        case 6:
                            if ((0x8400000000L & l) != 0L) {
                                this.jjCheckNAddStates(5, 7);
                            }
                            break;
                        case 7:
                            // State 7 accepts only the closing double quote (34), which ends a
                            // kind-28 match.
                            if (this.curChar == 34 && kind > 28) {
                                kind = 28;
                            }
                            break;
                        case 8:
                            if ((0xff000000000000L & l) != 0L) {
                                this.jjCheckNAddStates(8, 11);
                            }
                            break;
                        case 9:
                            if ((0xff000000000000L & l) != 0L) {
                                this.jjCheckNAddStates(5, 7);
                            }
                            break;
                        case 10:
                            if ((0xf000000000000L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 11;
                            }
                            break;
                        case 11:
                            if ((0xff000000000000L & l) != 0L) {
                                this.jjCheckNAdd(9);
                            }
                            break;
                        case 12:
                            if (this.curChar == 39) {
                                this.jjCheckNAddStates(2, 4);
                            }
                            break;
                        case 13:
                            if ((0xffffff7fffffdbffL & l) != 0L) {
                                this.jjCheckNAddStates(2, 4);
                            }
                            break;
                        case 15:
                            if ((0x8400000000L & l) != 0L) {
                                this.jjCheckNAddStates(2, 4);
                            }
                            break;
                        case 16:
                            if (this.curChar == 39 && kind > 28) {
                                kind = 28;
                            }
                            break;
                        case 17:
                            if ((0xff000000000000L & l) != 0L) {
                                this.jjCheckNAddStates(12, 15);
                            }
                            break;
                        case 18:
                            if ((0xff000000000000L & l) != 0L) {
                                this.jjCheckNAddStates(2, 4);
                            }
                            break;
                        case 19:
                            if ((0xf000000000000L & l) != 0L) {
                                this.jjstateSet[this.jjnewStateCnt++] = 20;
                            }
                            break;
                        case 20:
                            if ((0xff000000000000L & l) != 0L) {
                                this.jjCheckNAdd(18);
                            }
                            break;
                        case 22:
                            if ((0x3ff000000000000L & l) != 0L) {
                                if (kind > 29) {
                                    kind = 29;
                                }
                                // State 22 re-adds itself directly, without the duplicate check,
                                // to keep the run going.
                                this.jjstateSet[this.jjnewStateCnt++] = 22;
                            }
                            break;
                        case 23:
                            if (this.curChar == 47) {
                                this.jjAddStates(0, 1);
                            }
                            break;
                        case 24:
                            // After '/', a '*' (42) enters states 28 and 29 and a second '/'
                            // enters states 25 and 26.
                            if (this.curChar == 42) {
                                this.jjCheckNAddTwoStates(28, 29);
                            } else if (this.curChar == 47) {
                                this.jjCheckNAddTwoStates(25, 26);
                            }
                            break;
                        case 25:
                            if ((0xfffffffffffffbffL & l) != 0L) {
                                this.jjCheckNAddTwoStates(25, 26);
                            }
                            break;
                        case 26:
                            // State 26 ends a kind-1 match at a newline (10); kind 1 has a clear
                            // bit in jjtoToken, so getNextToken discards it.
                            if (this.curChar == 10 && kind > 1) {
                                kind = 1;
                            }
                            break;
                        case 27:
                            if (this.curChar == 42) {
                                this.jjCheckNAddTwoStates(28, 29);
                            }
                            break;
                        case 28:
                            if ((0xfffffbffffffffffL & l) != 0L) {
                                this.jjCheckNAddTwoStates(28, 29);
                            }
                            break;
                        case 29:
                            if (this.curChar == 42) {
                                // A '*' inside states 28 to 31 adds states 30 and 32, so that a
                                // following '/' can end the match while anything else goes back
                                // into the body.
                                this.jjAddStates(16, 17);
                            }
                            break;
                        case 30:
                            if ((0xffff7fffffffffffL & l) != 0L) {
                                this.jjCheckNAddTwoStates(31, 29);
                            }
                            break;
                        case 31:
                            if ((0xfffffbffffffffffL & l) != 0L) {
                                this.jjCheckNAddTwoStates(31, 29);
                            }
                            break;
                        case 32:
                            // State 32 closes a kind-2 match on '/'; kind 2 is also clear in
                            // jjtoToken and is dropped.
                            if (this.curChar == 47 && kind > 2) {
                                kind = 2;
                            }
                    }
                } while (i != startsAt);
            } else if (this.curChar < 128) {
                // For codes 64 to 127 the low six bits index a second set of class masks.
                long l = 1L << (this.curChar & 63);
                do {
                    switch (this.jjstateSet[--i]) {
                        case 22:
                            if ((0x7fffffe87fffffeL & l) != 0L) {
                                if (kind > 29) {
                                    kind = 29;
                                }
                                this.jjCheckNAdd(22);
                            }
                            break;
                        case 25:
                            // Every character in this range keeps the state 25 run going by adding
                            // states 25 and 26 again.
                            this.jjAddStates(24, 25);
                            break;
                        case 28:
                            this.jjCheckNAddTwoStates(28, 29);
                            break;
                        case 3:
                            if ((0x7fffffe07fffffeL & l) != 0L) {
                                if (kind > 29) {
                                    kind = 29;
                                }
                                this.jjCheckNAdd(22);
                            }
                            break;
                        case 6:
                            if ((0x134404410000000L & l) != 0L) {
                                this.jjCheckNAddStates(5, 7);
                            }
                            break;
                        case 4:
                            if ((0xffffffffefffffffL & l) != 0L) {
                                this.jjCheckNAddStates(5, 7);
                            }
                            break;
                        case 5:
                            if (this.curChar == 92) {
                                this.jjAddStates(18, 20);
                            }
                            break;
                        case 15:
                            if ((0x134404410000000L & l) != 0L) {
                                this.jjCheckNAddStates(2, 4);
                            }
                            break;
                        case 13:
                            if ((0xffffffffefffffffL & l) != 0L) {
                                this.jjCheckNAddStates(2, 4);
                            }
                            break;
                        case 14:
                            if (this.curChar == 92) {
                                this.jjAddStates(21, 23);
                            }
                            break;
                        case 30:
                        case 31:
                            this.jjCheckNAddTwoStates(31, 29);
                    }
                } while (i != startsAt);
            } else {
                // For codes of 128 and above only the low byte is used: its bits 6 and 7 select
                // the jjbitVec0 entry and its low six bits the bit, so the high byte of the
                // character plays no part.
                int i2 = (this.curChar & 255) >> 6;
                long l2 = 1L << (this.curChar & 63);
                do {
                    switch (this.jjstateSet[--i]) {
                        case 4:
                            if ((jjbitVec0[i2] & l2) != 0L) {
                                this.jjAddStates(5, 7);
                            }
                            break;
                        case 13:
                            if ((jjbitVec0[i2] & l2) != 0L) {
                                this.jjAddStates(2, 4);
                            }
                            break;
                        case 25:
                            if ((jjbitVec0[i2] & l2) != 0L) {
                                this.jjAddStates(24, 25);
                            }
                            break;
                        case 28:
                            if ((jjbitVec0[i2] & l2) != 0L) {
                                this.jjCheckNAddTwoStates(28, 29);
                            }
                            break;
                        case 30:
                        case 31:
                            if ((jjbitVec0[i2] & l2) != 0L) {
                                this.jjCheckNAddTwoStates(31, 29);
                            }
                    }
                } while (i != startsAt);
            }
            // The match is recorded at the end of each round in which some state accepted, so the
            // last accepting position, the longest match, is what remains.
            if (kind != Integer.MAX_VALUE) {
                this.jjmatchedKind = kind;
                this.jjmatchedPos = curPos;
                kind = Integer.MAX_VALUE;
            }
            ++curPos;
            // i becomes the end of the states just written, and the write index moves back to the
            // start of the half that was read.
            i = this.jjnewStateCnt;
            this.jjnewStateCnt = startsAt;
            startsAt = 33 - startsAt;
            // No state was added this round, so the automaton is dead and the characters read so
            // far are reported.
            if (i == startsAt) {
                return curPos;
            }
            try {
                this.curChar = this.input_stream.readChar();
            } catch (IOException e) {
                return curPos;
            }
        }
    }

    /**
     * Successor lists addressed by start and end indexes in jjAddStates and jjCheckNAddStates;
     * e.g. entries 0 and 1 are states 24 and 27.
     */
    static final int[] jjnextStates = { 24, 27, 13, 14, 16, 4, 5, 7, 4, 5, 9, 7,
            13, 14, 18, 16, 30, 32, 6, 8, 10, 15, 17, 19, 25, 26, };
    /**
     * Fixed image for each token kind, indexed by kind; null marks kinds whose text comes from the
     * stream, and kind 0 has the empty image.
     */
    public static final String[] jjstrLiteralImages = { "", null, null, null,
            null, null, null, null, "break", "continue", "delete", "else", "for",
            "function", "if", "in", "new", "return", "this", "typeof", "var",
            "void", "while", "with", "null", "true", "false", null, null, null,
            null, null, "=", "*=", "/=", "%=", "+=", "-=", "<<=", ">>=", ">>>=",
            "&=", "^=", "|=", "*", "/", "%", "<<", ">>", ">>>", "<", ">", "<=",
            ">=", "==", "!=", "++", "--", "+", "-", "~", "!", "(", ")", ",",
            "[", "]", ".", "&", "^", "|", "&&", "||", "?", ":", "{", "}", ";", };
    /**
     * Only one lexical state exists, which is why SwitchTo accepts nothing but 0.
     */
    public static final String[] lexStateNames = { "DEFAULT", };
    /**
     * One bit per kind, over two words indexed by kind >> 6; a clear bit makes getNextToken skip
     * that kind instead of returning it.
     */
    static final long[] jjtoToken = { -3221225727L, 16383L, };
    static final long[] jjtoSkip = { 254L, 0L, };
    /**
     * Replaced by ReInit, which allows reuse of one manager for a new stream.
     */
    private ASCII_CharStream input_stream;
    /**
     * Round stamp for each of the 33 automaton states, compared with jjround in jjCheckNAdd.
     */
    private final int[] jjrounds = new int[33];
    /**
     * Two halves of 33 entries, one read and one written in each round of jjMoveNfa_0.
     */
    private final int[] jjstateSet = new int[66];
    /**
     * The character under examination, shared by all matching stages; each stage reads the next
     * character into it before it dispatches.
     */
    protected char curChar;

    public ParserTokenManager(ASCII_CharStream stream) {
        this.input_stream = stream;
    }

    /**
     * SwitchTo throws for any state other than 0, so this constructor fails for other values.
     */
    public ParserTokenManager(ASCII_CharStream stream, int lexState) {
        this(stream);
        this.SwitchTo(lexState);
    }

    /**
     * Resets matching state so the manager can scan a new stream; the rounds reset clears every
     * stamp left from earlier input.
     */
    public void ReInit(ASCII_CharStream stream) {
        this.jjnewStateCnt = 0;
        this.jjmatchedPos = 0;
        this.curLexState = this.defaultLexState;
        this.input_stream = stream;
        this.ReInitRounds();
    }

    private final void ReInitRounds() {
        int i;
        // The round starts just above Integer.MIN_VALUE, the value every stamp gets, so no state
        // counts as already added.
        this.jjround = -2147483647;
        for (i = 33; i-- > 0;) {
            this.jjrounds[i] = Integer.MIN_VALUE;
        }
    }

    public void ReInit(ASCII_CharStream stream, int lexState) {
        this.ReInit(stream);
        this.SwitchTo(lexState);
    }

    public void SwitchTo(int lexState) {
        // Only state 0 passes; any other value throws and leaves curLexState as it was.
        if (lexState >= 1 || lexState < 0) {
            throw new TokenMgrError("Error: Ignoring invalid lexical state : "
                    + lexState + ". State unchanged.", TokenMgrError.INVALID_LEXICAL_STATE);
        }
        this.curLexState = lexState;
    }

    /**
     * Builds a token of jjmatchedKind; the positions are read from the stream, so this must run
     * after any backup of over-read characters.
     */
    private final Token jjFillToken() {
        Token t = Token.newToken(jjmatchedKind);
        t.kind = jjmatchedKind;
        String im = jjstrLiteralImages[jjmatchedKind];
        // A fixed image is taken from the table; otherwise the text is taken from the stream.
        t.image = (im == null) ? this.input_stream.GetImage() : im;
        t.beginLine = this.input_stream.getBeginLine();
        t.beginColumn = this.input_stream.getBeginColumn();
        t.endLine = this.input_stream.getEndLine();
        t.endColumn = this.input_stream.getEndColumn();
        return t;
    }

    int curLexState = 0;
    int defaultLexState = 0;
    /**
     * Write index into jjstateSet for the round in progress.
     */
    int jjnewStateCnt;
    int jjround;
    /**
     * Index, counted from 0, of the last character of the best match so far; jjmatchedKind holds
     * its kind, with Integer.MAX_VALUE meaning no match.
     */
    int jjmatchedPos;
    int jjmatchedKind;

    /**
     * Returns the next token that is not skipped. Each pass of the EOF loop starts a token, skips
     * blanks, runs the literal matchers, then returns, skips the kind, or throws TokenMgrError
     * when nothing matched.
     */
    public final Token getNextToken() {
        int curPos = 0;
        Token matchedToken;
        int error_line;
        int error_column;
        EOF: for (;;) {
            try {
                this.curChar = this.input_stream.BeginToken();
            } catch (IOException e) {
                // A read failure when a token would start yields kind 0, whose image in
                // jjstrLiteralImages is empty.
                this.jjmatchedKind = 0;
                matchedToken = this.jjFillToken();
                return matchedToken;
            }
            try {
                // Skips characters up to the space code whose bit is set in the mask, starting the
                // token again at each one.
                while (this.curChar <= 32
                        && (0x100003600L & (1L << this.curChar)) != 0L) {
                    this.curChar = this.input_stream.BeginToken();
                }
            } catch (IOException e1) {
                // Input ended among blanks; the loop restarts at BeginToken, where a read failure
                // produces the kind-0 token.
                continue EOF;
            }
            // Clears the match before matching, so that after the call a sentinel kind shows that
            // no stage accepted anything.
            this.jjmatchedKind = Integer.MAX_VALUE;
            this.jjmatchedPos = 0;
            curPos = this.jjMoveStringLiteralDfa0_0();
            if (this.jjmatchedKind != Integer.MAX_VALUE) {
                // Example: for ">>>x" kind 49 is recorded at position 2, but four characters were
                // read, so 4 - 2 - 1 = 1 character ("x") goes back to the stream.
                if (this.jjmatchedPos + 1 < curPos) {
                    this.input_stream.backup(curPos - this.jjmatchedPos - 1);
                }
                // Tests bit (kind & 63) of word kind >> 6 in jjtoToken.
                if ((ParserTokenManager.jjtoToken[this.jjmatchedKind >> 6]
                        & (1L << (this.jjmatchedKind & 63))) != 0L) {
                    matchedToken = this.jjFillToken();
                    return matchedToken;
                }
                // Skipped kinds: continue with the next token
                continue EOF;
            }
            // Error parsing
            error_line = this.input_stream.getEndLine();
            // Nothing matched: the error position starts at the end of the text consumed so far.
            error_column = this.input_stream.getEndColumn();
            String error_after = null;
            boolean EOFSeen = false;
            // Reading and returning one character tests whether more input follows, which the
            // error message reports.
            try {
                this.input_stream.readChar();
                this.input_stream.backup(1);
            } catch (IOException e) {
                EOFSeen = true;
                // At end of input the column moves one past the offending character, or to the
                // start of the next line if it was a line break; the text before it is reported
                // only when more than one character was read.
                error_after = curPos <= 1 ? "" : this.input_stream.GetImage();
                if ((this.curChar == '\n') || (this.curChar == '\r')) {
                    ++error_line;
                    error_column = 0;
                }
                else ++error_column;
            }
            // With more input left, one character is pushed back before the stream's image is
            // taken as the text before the error.
            if (!EOFSeen) {
                this.input_stream.backup(1);
                error_after = curPos <= 1 ? "" : this.input_stream.GetImage();
            }
            // Carries the end-of-input flag, lexical state, position, preceding text and offending
            // character to the caller.
            throw new TokenMgrError(EOFSeen, this.curLexState, error_line, error_column, error_after, this.curChar, TokenMgrError.LEXICAL_ERROR);
        }
    }
}
