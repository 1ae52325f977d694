/*
 * The constructor loads the five ranked name and score pairs, writing the defaults first when the
 * table store is empty, then tries to restore one saved game from a second store, setting gameOver
 * false only if that succeeds. saveProgress replaces that single saved record, isHighScore tests a
 * score against the table, and addScore inserts it and rewrites all five table records. Storage
 * exceptions are caught and dropped, leaving the in-memory fields as the only result.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * High-score table of five entries kept in record store records 1 to 5 in rank order, plus a saved
 * stage, lives and score.
 */
public final class ScoreBoard {

  /**
   * Parallel arrays indexed by rank, highest first; record i + 1 holds entry i as a UTF name
   * followed by a short.
   */
  public String[] names = new String[]{"Com 1", "Com 2", "Com 3", "Com 4", "Com 5"};
  public short[] scores = new short[]{0, 0, 0, 0, 0};
  public boolean gameOver = true;
  public int stage = 1;
  public int lives = 3;
  public int score = 0;

  public ScoreBoard() {
    RecordStore scoreboard = null;

    try {
      scoreboard = RecordStore.openRecordStore("SleepWalker ScoreBoard", true);
      // A non-empty store is taken to hold records 1 to 5; the seeding branch below creates them
      // in that order, and a new store hands out IDs from 1.
      if(scoreboard.getNumRecords() > 0) {
        for(int i = 0; i < this.names.length; ++i) {        	
          byte[] b = scoreboard.getRecord(i + 1);
          DataInputStream dis = new DataInputStream(new ByteArrayInputStream(b));
          this.names[i] = dis.readUTF();
          this.scores[i] = dis.readShort();
        }
      } else {
        for(int i = 0; i < this.names.length; ++i) {
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          DataOutputStream data = new DataOutputStream(out);
          data.writeUTF(this.names[i]);
          data.writeShort(this.scores[i]);
          data.flush();
          data.close();
          byte[] bytes = out.toByteArray();
          scoreboard.addRecord(bytes, 0, bytes.length);
        }
      }
    } catch (Exception e) {
      
    } finally {
      if(scoreboard != null) {
        try {
          scoreboard.closeRecordStore();
        } catch (Exception e) {
         
        }
      }
    }

    RecordStore store = null;

    // Restore a saved game; without one a new game starts.
    try {
      // Opened without create, so a missing save throws and the catch leaves gameOver true.
      store = RecordStore.openRecordStore("SleepWalker Score", false);
      RecordEnumeration enumeration = store.enumerateRecords(null, null, true);
      // Only the first record is read; it holds three ints in order stage, lives, score.
      int id = enumeration.nextRecordId();
      ByteArrayInputStream in = new ByteArrayInputStream(store.getRecord(id));
      DataInputStream dis = new DataInputStream(in);
      this.stage = dis.readInt();
      this.lives = dis.readInt();
      this.score = dis.readInt();
      store.closeRecordStore();
      this.gameOver = false;
    } catch (Exception e) {
      this.gameOver = true;
    }

  }
  /**
   * Reaching stage 10 or running out of lives sets gameOver, and it stays true until saveProgress
   * clears it.
   */
  public final boolean isGameOver() {
    if(this.stage >= 10 || this.lives <= 0) {
      this.gameOver = true;
    }

    return this.gameOver;
  }

  public final void saveProgress(int stage, int lives, int score) {
    RecordStore store = null;
    ByteArrayOutputStream out = null;
    DataOutputStream dos = null;
    // Zero means no earlier save was found, since record IDs start at 1.
    int id = 0;

    try {
      store = RecordStore.openRecordStore("SleepWalker Score", true);
      RecordEnumeration enumeration = store.enumerateRecords(null, null, true);
      id = enumeration.nextRecordId();
    } catch (Exception e) {
    }

    // The fields change even when storage fails, so the in-memory state can differ from what is
    // stored.
    this.stage = stage;
    this.lives = lives;
    this.score = score;
    this.gameOver = false;
    out = new ByteArrayOutputStream();
    dos = new DataOutputStream(out);

    try {
      if(id != 0) {
        store.deleteRecord(id);
      }

      dos.writeInt(this.stage);
      dos.writeInt(this.lives);
      dos.writeInt(this.score);
      byte[] bytes = out.toByteArray();
      store.addRecord(bytes, 0, bytes.length);
      store.closeRecordStore();
    } catch (Exception e) {
     }
  }

 /**
  * Ties do not count: with scores 500, 300, 200, 100, 0, a score of 0 returns false and 1 returns
  * true at the last rank.
  */
 public final boolean isHighScore(int score) {
    System.out.println(score);

    for(int i = 0; i < this.names.length; ++i) {
      if(score > this.scores[i]) {
        System.out.println("in");
        return true;
      }
    }

    return false;
  }

  /**
   * Inserts at the first rank the score beats and pushes lower entries down, dropping the last;
   * 250 into 500, 300, 200, 100, 50 gives 500, 300, 250, 200, 100. A score that beats none changes
   * nothing.
   */
  public final void addScore(int score, String name) {
    for(int i = 0; i < this.names.length; ++i) {
      if(score > this.scores[i]) {
        for(int j = this.names.length - 1; j > i; --j) {
          this.names[j] = this.names[j - 1];
          this.scores[j] = this.scores[j - 1];
        }

        this.names[i] = name;
        // The table stores shorts, so a score above the short range is kept as the largest one.
        this.scores[i] = (short) Math.min(score, Short.MAX_VALUE);
        RecordStore store = null;

        try {
          store = RecordStore.openRecordStore("SleepWalker ScoreBoard", true);

          for(int k = 0; k < this.names.length; ++k) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(out);
            dos.writeUTF(this.names[k]);
            dos.writeShort(this.scores[k]);
            dos.flush();
            dos.close();
            byte[] d = out.toByteArray();
            // setRecord overwrites records 1 to 5, which the constructor must already have
            // created.
            store.setRecord(k + 1, d, 0, d.length);
          }
        } catch (Exception e) {
          
        } finally {
          if(store != null) {
            try {
              store.closeRecordStore();
            } catch (Exception e) {
              
            }
          }

        }

        return;
      }
    }
  }
}
