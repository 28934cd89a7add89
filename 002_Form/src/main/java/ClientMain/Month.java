/*
 * Month abbreviations in calendar order, so Jan has ordinal 0 and Dec 11.
 */
package ClientMain;

enum Month
{
   Jan, Feb, Mar, Apr, May, Jun, Jul, Aug, Sep, Oct, Nov, Dec
}
